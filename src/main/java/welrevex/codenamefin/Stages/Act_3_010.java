/*
 * Builds one walkable map, named Act_3_010, and handles its entry and exit. initLevel sets the map
 * size, fills it with six hostile guards, trees, huts, bushes, herbs, campfires, a well and path
 * textures, then starts script 1. runScript with ID 1 puts the hero in the upper left facing east
 * and ends the script. stageUpdate watches for the hero reaching the lower right corner, starts a
 * fade once, and swaps the app state to a Loading state for "Act_3_011" when the fader fires.
 */
package welrevex.codenamefin.Stages;

import welrevex.codenamefin.Core;
import welrevex.codenamefin.States.Loading;
import welrevex.codenamefin.System.Entity;
import welrevex.codenamefin.System.Npc;
import welrevex.codenamefin.System.Object;
import welrevex.codenamefin.System.SpaceTool;
import welrevex.codenamefin.System.Stage;
import welrevex.codenamefin.System.State;
import welrevex.codenamefin.System.Texture;

public class Act_3_010 extends Stage {

    /**
     * Set once the exit fade starts, so the corner check in stageUpdate cannot restart the fader
     * or replay the finish sound on later frames while the hero is still in the corner.
     */
    boolean faderLaunched;

    public Act_3_010(State state, Core core) {
        super(state, core);

        faderLaunched = false;

    }

    @Override
    public void initLevel() {
        name = "Act_3_010";
        width = 1500;
        height = 1500;

        chanceToDrop = 30;

        finishInit(0.63f, -0.550f);

        // Reset to an empty array before the guards and scenery below are added with addEntity.
        entities = new Entity[0];

        // Six regions, each built from four coordinates. Several use -3 or 3, well past the
        // roughly -1 to 1 range the placed entities use, so they reach beyond every object on the
        // map.
        spaceTools = new SpaceTool[] {

                new SpaceTool(-3, 0.7f, 3, 3),
                new SpaceTool(0, 0.55f, 0.55f, 3),
                new SpaceTool(-3,-0.1f, 3, 0.6f),
                new SpaceTool(0, -0.5f, 3, 0.35f),
                new SpaceTool(-0.45f, -3, 0, -0.3f),
                new SpaceTool(-3, -3, 3, -0.65f)

        };

        // All six guards share the same type, weapon, hostile stance, numeric stats, the "hero"
        // target table and the value 500. Only the name, position and facing differ: guards 1 and
        // 2 face each other near the first campfire, and guards 3 and 4 do the same near the
        // second.
        addEntity(new Npc(_Core, this, camera, "guard_1", 0.26519996f, -0.12920001f, "east", "guard", "shortsword", "guard", "guard", false, "hostile", false, 34, 24, 28, 0, 20, 5, _Core.res.getTargetTable("hero"), 500));
        addEntity(new Npc(_Core, this, camera, "guard_2", 0.42839986f, -0.12920001f, "west", "guard", "shortsword", "guard", "guard", false, "hostile", false, 34, 24, 28, 0, 20, 5, _Core.res.getTargetTable("hero"), 500));
        addEntity(new Npc(_Core, this, camera, "guard_3", 0.3399999f, -0.38079986f, "east", "guard", "shortsword", "guard", "guard", false, "hostile", false, 34, 24, 28, 0, 20, 5, _Core.res.getTargetTable("hero"), 500));
        addEntity(new Npc(_Core, this, camera, "guard_4", 0.18360001f, -0.38079986f, "west", "guard", "shortsword", "guard", "guard", false, "hostile", false, 34, 24, 28, 0, 20, 5, _Core.res.getTargetTable("hero"), 500));
        addEntity(new Npc(_Core, this, camera, "guard_5", -0.28559995f, -0.8703996f, "south", "guard", "shortsword", "guard", "guard", false, "hostile", false, 34, 24, 28, 0, 20, 5, _Core.res.getTargetTable("hero"), 500));
        addEntity(new Npc(_Core, this, camera, "guard_6", 0.28559995f, 0.5167998f, "south", "guard", "shortsword", "guard", "guard", false, "hostile", false, 34, 24, 28, 0, 20, 5, _Core.res.getTargetTable("hero"), 500));



        // Each scenery object gets its position twice, once in the constructor and once in
        // addEntity, and both pairs match on every call here. The last constructor value is 30 for
        // trees, 40 for huts and the well, and 0 for bushes, herbs and campfires.
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), -0.5303998f, 0.7003997f, 30f), -0.5303998f, 0.7003997f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), -0.33319992f, 0.6799997f, 30f), -0.33319992f, 0.6799997f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_2"), -0.10200003f, 0.6731997f, 30f), -0.10200003f, 0.6731997f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), 0.06119999f, 0.7003997f, 30f), 0.06119999f, 0.7003997f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_2"), 0.59159976f, 0.7411997f, 30f), 0.59159976f, 0.7411997f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), 0.8975996f, 0.6867997f, 30f), 0.8975996f, 0.6867997f);

        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_herb"), 0.8431996f, 0.8635996f, 0f), 0.8431996f, 0.8635996f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_herb"), 0.8907996f, 0.77519965f, 0f), 0.8907996f, 0.77519965f);

        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.8159996f, 0.80919963f, 0f), 0.8159996f, 0.80919963f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.8975996f, 0.8975996f, 0f), 0.8975996f, 0.8975996f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.91799957f, 0.7411997f, 0f), 0.91799957f, 0.7411997f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.8839996f, 0.8227996f, 0f), 0.8839996f, 0.8227996f);

        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), 0.054400012f, 0.3603999f, 30f), 0.054400012f, 0.3603999f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_hut"), 0.6731997f, 0.16320002f, 40f), 0.6731997f, 0.16320002f);

        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.77519965f, 0.1972f, 0f), 0.77519965f, 0.1972f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.6595997f, 0.21759999f, 0f), 0.6595997f, 0.21759999f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.5779998f, 0.17000002f, 0f), 0.5779998f, 0.17000002f);

        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_hut"), 1.0244548e-08f, -0.0952f, 40f), 1.0244548e-08f, -0.0952f);

        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), -0.25839993f, 0.22439998f, 30f), -0.25839993f, 0.22439998f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_campfire"), 0.3467999f, -0.12240001f, 0f), 0.3467999f, -0.12240001f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.3739999f, -0.1496f, 0f), 0.3739999f, -0.1496f);

        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_hut"), 0.61199975f, -0.27879992f, 40f), 0.61199975f, -0.27879992f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_hut"), 0.17000002f, -0.5099998f, 40f), 0.17000002f, -0.5099998f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_2"), 0.8499996f, -0.054400012f, 30f), 0.8499996f, -0.054400012f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_campfire"), 0.25839996f, -0.3739999f, 0f), 0.25839996f, -0.3739999f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), -0.06799998f, -0.5439998f, 30f), -0.06799998f, -0.5439998f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), -0.3195999f, -0.095200025f, 30f), -0.3195999f, -0.095200025f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_2"), -0.60519975f, -0.22439998f, 30f), -0.60519975f, -0.22439998f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), -0.36039987f, 0.8771996f, 0f), -0.36039987f, 0.8771996f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.020400016f, 0.91119957f, 0f), 0.020400016f, 0.91119957f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), -0.1496f, -0.5099998f, 0f), -0.1496f, -0.5099998f);


        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), -0.5167998f, -0.63239974f, 30f), -0.5167998f, -0.63239974f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), -0.45559984f, -0.8363996f, 30f), -0.45559984f, -0.8363996f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), 0.8227996f, -0.46239984f, 30f), 0.8227996f, -0.46239984f);

        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.78199965f,-0.8159996f, 0f), 0.78199965f, -0.8159996f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.29919994f, -0.8159996f, 0f), 0.29919994f, -0.8159996f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.040800013f, -0.78879964f, 0f), 0.040800013f, -0.78879964f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), -0.3195999f, -0.95879954f, 0f), -0.3195999f, -0.95879954f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), -0.60519975f, -0.8839996f, 0f), -0.60519975f, -0.8839996f);

        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_herb"), 0.3807999f, -0.91799957f, 0f), 0.3807999f, -0.91799957f);


        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), 0.48959982f, -0.44879985f, 30f), 0.48959982f, -0.44879985f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), 0.42159986f, -0.5235998f, 30f), 0.42159986f, -0.5235998f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.5167998f, -0.25159997f, 0f), 0.5167998f, -0.25159997f);


        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_herb"), -0.07479999f, -0.006800014f, 0f), -0.07479999f, -0.006800014f);

        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_well"), 0.43519986f, 0.3331999f, 40f), 0.43519986f, 0.3331999f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_herb"), 0.8975996f, 0.047599982f, 0f), 0.8975996f, 0.047599982f);

        // Path textures are added through addTexture rather than addEntity. Three of them share x
        // 0.2856 and run down from the top of the map.
        addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_1"), this), 0.28559995f, 0.6527997f);

        addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_2"), this), 0.28559995f, 0.42159986f);
        addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_1"), this), 0.28559995f, 0.21079999f);

        addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_1"), this), -0.28559995f, -0.61879975f);

        // Starts script 1 through the script manager only after every entity and texture exists.
        // runScript below holds the ID 1 branch that places the hero.
        scriptManager.runScript(1);

    }

    public void runScript(int scriptID) {

        // Runs for every script ID before the ID is checked. An ID other than 1 therefore clears
        // events and does nothing else.
        clearEvents();

        if(scriptID == 1) {

            // Ends any cinematic display, then moves the hero to (-0.5, 0.8), near the top-left
            // trees. The camera is centered on those new coordinates, so it is set only after the
            // hero moves.
            hudManager.manageCinematic("stop");
            hero.setX(-0.5f);
            hero.setY(0.8f);
            centerCamera(hero.getX(), hero.getY(), Stage.Center.VERTICAL);
            hero.setDirection("east");

            // Script 1 ends right after placing the hero, so the player has control as soon as the
            // stage opens.
            scriptManager.stopScript();

        }

    }

    /**
     * Only negative IDs are handled. -1 needs the dialogue to be visible and the progress button
     * to report a trigger. -2 needs only visibility. The switch on the dialogue description has no
     * cases here, so neither branch changes anything in this stage.
     */
    public void manageDialogues(int dialogueID) {

        if(dialogueID < 0) {

            if((dialogueManager.returnVisibility() && dialogueProgressButton.checkTrigger() && dialogueID == -1) || (dialogueManager.returnVisibility() && dialogueID == -2)) {

               switch (dialogueManager.getDialogueDescription()) {




               }

            }

        }

    }

    public void stageUpdate() {

        if(scriptManager.isRunning()) {

            int scriptID = scriptManager.getScriptID();

        }

        // Exit zone in the lower right corner. Both bounds must hold: the hero at (0.85, -0.75)
        // passes, but at (0.85, -0.6) it fails on y, so walking along the east edge alone does not
        // end the stage.
        if(!faderLaunched && hero.getX() >= 0.8f && hero.getY() <= -0.7f) {

            // The flag is set before anything else, so this block runs on one frame only.
            faderLaunched = true;

            // The hero is stopped and pending events are cleared so nothing else acts during the
            // fade.
            hero.halt();

            clearEvents();

            fader.start(4, 60);
            // Chooser value 3 is what the switch below matches on when the fader fires.
            fader.setStateChooser(3);

            playFinishSound();

        }

        // Checked every frame, not only on the frame the exit starts, because the fade fires some
        // frames after fader.start.
        if(fader.trigger()) {

            switch(fader.getStateChooser()) {

                case 3 :
                    // Replacing appState hands control to a Loading state, which is given the
                    // fader and the name of the next stage, "Act_3_011".
                    _Core.appState = new Loading(_Core, fader, "Act_3_011");
                    break;

            }

        }

    }

    /**
     * Empty: this stage adds no drawing of its own.
     */
    public void stageRender() {

    }

}

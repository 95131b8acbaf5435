/*
 * Builds a 2000 by 1000 stage with four hostile guard Npcs that use the hero's target table, plus
 * trees, a well, bushes, herbs and path textures, then runs script 1 to put the hero at its start
 * point. On every update, stageUpdate checks the hero's x. The first time it is -0.4 or less, the
 * hero is halted, a fade starts with state chooser 3 and the finish sound plays; faderLaunched
 * keeps this from happening more than once. When the fader later triggers with chooser 3, the app
 * state becomes a Loading state for Act_2_020.
 */
package welrevex.codenamefin.Stages;

import welrevex.codenamefin.Core;
import welrevex.codenamefin.States.Loading;
import welrevex.codenamefin.System.Entity;
import welrevex.codenamefin.System.Npc;
import welrevex.codenamefin.System.SpaceTool;
import welrevex.codenamefin.System.Stage;
import welrevex.codenamefin.System.State;
import welrevex.codenamefin.System.Texture;

public class Act_2_019 extends Stage {

    /**
     * Latch for the exit. It is false until the hero first reaches x <= -0.4 and true after that,
     * so the halt, fade start and finish sound happen on one update instead of on every update the
     * hero stays past the line.
     */
    boolean faderLaunched = false;

    public Act_2_019(State state, Core core) {
        super(state, core);
    }

    @Override
    public void initLevel() {

        name = "Act_2_019";

        width = 2000;
        height = 1000;

        chanceToDrop = 30;

        finishInit(-0.46f, 1.08f);

        // The array is replaced before the addEntity calls below, so entities from an earlier
        // initLevel run are not carried over.
        entities = new Entity[0];

        // Three regions, each built from four floats whose meaning belongs to SpaceTool. Values
        // such as -3 and 3 lie well outside the roughly -0.45 to 1 range that the placed entities
        // use.
        spaceTools = new SpaceTool[3];

        spaceTools[0] = new SpaceTool(0.55f, -3, 3, 0.3f);
        spaceTools[1] = new SpaceTool(-3, -0.45f, 0.9f, 0.2f);
        spaceTools[2] = new SpaceTool(0.1f, 0, 0.5f, 3);


        // Four identical guards that differ only in name and position: all hostile, all facing
        // south, all using the hero's target table. Three share y -0.1224 in a row at x -0.158,
        // 0.291 and 0.627, and guard_1 sits at y 0.632.
        addEntity(new Npc(_Core, this, camera, "guard_1", 0.29069996f, 0.63240004f, "south", "guard", "shortsword", "guard",
                "guard", false, "hostile", false, 30, 20, 22, 0, 20, 5, _Core.res.getTargetTable("hero"), 400));

        addEntity(new Npc(_Core, this, camera, "guard_2", 0.29069996f, -0.12240004f, "south", "guard", "shortsword", "guard",
                "guard", false, "hostile", false, 30, 20, 22, 0, 20, 5, _Core.res.getTargetTable("hero"), 400));

        addEntity(new Npc(_Core, this, camera, "guard_3", -0.15809996f, -0.12240004f, "south", "guard", "shortsword", "guard",
                "guard", false, "hostile", false, 30, 20, 22, 0, 20, 5, _Core.res.getTargetTable("hero"), 400));

        addEntity(new Npc(_Core, this, camera, "guard_4", 0.62730074f, -0.12240004f, "south", "guard", "shortsword", "guard",
                "guard", false, "hostile", false, 30, 20, 22, 0, 20, 5, _Core.res.getTargetTable("hero"), 400));



        // Each Object gets the same x and y twice, once in its constructor and once in addEntity.
        // Every call here keeps the two pairs equal, so change both when moving an object. The
        // last constructor argument is 30 for trees, 40 for the well and 0 for bushes and herbs.
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_2"),
                0.9435015f, -0.47939983f, 30), 0.9435015f, -0.47939983f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"),
                0.5151005f, -0.7548004f, 30), 0.5151005f, -0.7548004f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"),
                0.54060054f, -0.45899984f, 30), 0.54060054f, -0.45899984f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_well"),
                0.85170126f, -0.24479997F, 40), 0.85170126f, -0.24479997F);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_2"),
                0.7701011f, 0.6222f, 30), 0.7701011f, 0.6222f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"),
                0.9945016f, 0.15299997f, 30), 0.9945016f, 0.15299997f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"),
                0.49470043f, 0.55079985f, 30), 0.49470043f, 0.55079985f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"),
                0.32130003f, -0.41819987f, 30), 0.32130003f, -0.41819987f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"),
                0.63750076f, 0.85680056f, 30), 0.63750076f, 0.85680056f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"),
                0.091799974f, 0.7548003f, 30), 0.091799974f, 0.7548003f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_2"),
                0.08669998f, -0.45899984f, 30), 0.08669998f, -0.45899984f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"),
                -0.17849995f, -0.3773999f, 30), -0.17849995f, -0.3773999f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"),
        -0.37230018f, -0.32639992f, 30), -0.37230018f, -0.32639992f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"),
                -0.0051000146f, 0.46919978f, 30), -0.0051000146f, 0.46919978f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"),
        -0.20909993f, 0.4385998f, 30), -0.20909993f, 0.4385998f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"),
        -0.43860033f, 0.5201998f, 30), -0.43860033f, 0.5201998f);



        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"),
                0.14279994f, 0.101999976f, 0), 0.14279994f, 0.101999976f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"),
                0.18869992f, 0.2651999f, 0), 0.18869992f, 0.2651999f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"),
                0.40800023f, 0.030599969f, 0), 0.40800023f, 0.030599969f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"),
                0.45390034f, -0.40799987f, 0), 0.45390034f, -0.40799987f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"),
                0.59670067f, 0.08159997f, 0), 0.59670067f, 0.08159997f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"),
                0.8772013f, -0.12240004f, 0), 0.8772013f, -0.12240004f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"),
                0.88740134f, -0.29579994f, 0), 0.88740134f, -0.29579994f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"),
                0.8262012f, -0.6324001f, 0), 0.8262012f, -0.6324001f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_herb"),
                0.40290022f, 0.6630001f, 0), 0.40290022f, 0.6630001f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_herb"),
                0.46410036f, 0.7854004f, 0), 0.46410036f, 0.7854004f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_herb"),
                0.31620002f, 0.81600046f, 0), 0.31620002f, 0.81600046f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_herb"),
                0.23459989f, 0.7446003f, 0), 0.23459989f, 0.7446003f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"),
                0.2090999f, 0.84660053f, 0), 0.2090999f, 0.84660053f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"),
                0.38760018f, 0.7956004f, 0), 0.38760018f, 0.7956004f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"),
                0.49470043f, 0.6936002f, 0), 0.49470043f, 0.6936002f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"),
                0.5253005f, 0.84660053f, 0), 0.5253005f, 0.84660053f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"),
                0.36210012f, 0.612f, 0), 0.36210012f, 0.612f);



        // Paths come in pairs at one x: path_1, then path_2 at a larger y. The pairs are at x
        // 0.709 (y -0.826 then -0.428) and at x 0.291 (y 0.112 then 0.479).
        addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_1"), this), 0.7089009f, -0.82620054f);

        addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_2"), this), 0.7089009f, -0.42839986f);

        addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_1"), this), 0.29069996f, 0.11219998f);

        addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_2"), this), 0.29069996f, 0.47939977f);


        // Script 1 starts only after every entity and texture is added, so the hero is placed on a
        // fully built stage.
        scriptManager.runScript(1);

    }

    @Override
    public void runScript(int script_id) {
        // Every call clears pending events first, whatever script_id is.
        clearEvents();

        // Script 1 puts the hero at (0.71, -0.8), next to the first path texture at (0.709,
        // -0.826). It centers the camera horizontally there, faces the hero south and stops the
        // script in the same call.
        if(script_id == 1) {
            hudManager.manageCinematic("stop");
            hero.setX(0.71f);
            hero.setY(-0.8f);
            centerCamera(hero.getX(), hero.getY(), Center.HORIZONTAL);
            hero.setDirection("south");
            scriptManager.stopScript();
        }
    }

    @Override
    public void manageDialogues(int dialogue_id) {
        // Negative ids are progress calls. -1 acts only while the dialogue is visible and the
        // progress button has triggered; -2 acts whenever the dialogue is visible. The switch then
        // picks a case by the current dialogue description.
        if (dialogue_id < 0) {

            if((dialogueManager.returnVisibility() && dialogueProgressButton.checkTrigger() && dialogue_id == -1) ||
                    (dialogueManager.returnVisibility() && dialogue_id == -2))
            {
                switch (dialogueManager.getDialogueDescription()){

                }
            }
        }
    }

    @Override
    public void stageUpdate() {

        if(scriptManager.isRunning()) {
            switch (scriptManager.getScriptID()){

            }
        }

        // The exit check passes once x is -0.4 or less: -0.41 passes, -0.39 does not. The hero is
        // halted and events are cleared before the fade starts.
        if(!faderLaunched && hero.getX() <= -0.4f) {
            faderLaunched = true;
            hero.halt();
            clearEvents();
            scriptManager.runScript(2);
            fader.start(4, 60);
            // Chooser 3 is the value the check below compares against, which marks this fade as
            // the one that loads the next stage.
            fader.setStateChooser(3);
            playFinishSound();
        }

        // This runs on every update, not only after the exit. A fader trigger replaces the app
        // state only while the chooser is 3.
        if(fader.trigger() && fader.getStateChooser() == 3) {
            _Core.appState = new Loading(_Core, fader, "Act_2_020");
        }
    }

    @Override
    public void stageRender() {

    }
}

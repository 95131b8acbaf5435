/*
 * Sets up a 1000 by 2000 stage: its name, size and drop chance, a set of SpaceTool values, five
 * hostile guard Npcs aimed at the "hero" target table, world objects and path textures. Once all
 * of that is in place, script 1 puts the hero near the lower left and centres the camera on it. On
 * each update, stageUpdate compares the hero's x with 0.8. When it is crossed, the fader starts
 * with state chooser 3, the finish sound plays, the hero halts and events are cleared. When the
 * fader later triggers with chooser 3, the app state becomes a Loading state for Act_1_010.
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

public class Act_1_009 extends Stage{

    /**
     * Set the first time the hero reaches the exit x in stageUpdate and never cleared. The hero's
     * x stays at or above 0.8 on later updates, so without this flag the fade, sound, halt and
     * clearEvents would start again on every one of them.
     */
    boolean faderLaunched = false;

    public Act_1_009(State parent, Core core ){

        super(parent, core);

    }

    /**
     * Builds the stage in a fixed order: scalar settings and finishInit first, then the SpaceTool
     * array, then Npcs, objects and textures through addEntity and addTexture. Script 1 comes only
     * at the end, after every entity and texture exists.
     */
    @Override
    public void initLevel() {

        name = "Act_1_009";
        width = 1000f;
        // Twice the height of Act_1_010, which uses 1000 by 1000.
        height = 2000f;
        chanceToDrop = 30;

        finishInit(0.95f, 0.88f);

        // Reset to an empty array before any of the addEntity calls below run.
        entities = new Entity[] {};

        //0,0 - center; y+ - up; x+ - right.
        spaceTools = new SpaceTool[]{

                new SpaceTool(-3f, -0.85f, 0.5f, -0.6f),
                new SpaceTool(-0.15f, -0.7f, 0.5f, 0.15f),
                new SpaceTool(-3f, -0.1f, 0.5f, 0.15f),
                new SpaceTool(-3f, -0.1f, -0.4f, 0.6f),
                new SpaceTool(-3f, 0.3f, 0.5f, 0.55f),
                new SpaceTool(-0.1f, 0.3f, 0.5f, 0.85f),
                new SpaceTool(-0.1f, 0.65f, 3f, 0.9f),

        };

        //Entities

        addEntity(
                new Npc(_Core, this, camera,
                        "guard_1", 0.29579988f, 0.739501f, "north", "guard", "shortsword", "guard", "guard", false, "hostile", false,
                        4, 2, 4, 0, 25, 5, _Core.res.getTargetTable("hero"), 200
                )

        );

        // Every guard faces north, carries the same stats and weapon, and targets the same "hero"
        // table; only the name and position change from guard_1 onward. Changing the guards' stats
        // therefore means editing each of these calls.
        addEntity(
                new Npc(_Core, this, camera,
                        "guard_2", 0.091799974f, 0.47430038f, "north", "guard", "shortsword", "guard", "guard", false, "hostile", false,
                        4, 2, 4, 0, 25, 5, _Core.res.getTargetTable("hero"), 200
                )

        );

        addEntity(
                new Npc(_Core, this, camera,
                        "guard_3", -0.70380026f, 0.29579997f, "north", "guard", "shortsword", "guard", "guard", false, "hostile", false,
                        4, 2, 4, 0, 25, 5, _Core.res.getTargetTable("hero"), 200
                )

        );

        addEntity(
                new Npc(_Core, this, camera,
                        "guard_4", 0.13259998f, 0.025499985f, "north", "guard", "shortsword", "guard", "guard", false, "hostile", false,
                        4, 2, 4, 0, 25, 5, _Core.res.getTargetTable("hero"), 200
                )

        );

        addEntity(
                new Npc(_Core, this, camera,
                        "guard_5", 0.18359995f, -0.6477008f, "north", "guard", "shortsword", "guard", "guard", false, "hostile", false,
                        4, 2, 4, 0, 25, 5, _Core.res.getTargetTable("hero"), 200
                )

        );

        //Objects

        addEntity(
                new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_1"), -0.7140003f, -0.84150124f, 30),
                -0.7140003f, -0.84150124f );

        // Each world object gets its x,y pair twice, once in the Object constructor and once in
        // addEntity, and every call here keeps the two pairs equal.
        addEntity(
                new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_1"), -0.8058005f, -0.5304005f, 30),
                -0.8058005f, -0.5304005f );

        addEntity(
                new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_1"), -0.41819987f, -0.54060054f, 30),
                -0.41819987f, -0.54060054f );

        addEntity(
                new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_1"), -0.32639992f, -0.8721013f, 30),
                -0.32639992f, -0.8721013f );

        addEntity(
                new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_2"), 0.15299997f, -0.84660125f, 30),
                0.15299997f, -0.84660125f );

        addEntity(
                new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_2"), 0.64260006f, -0.6120007f, 30),
                0.64260006f, -0.6120007f );

        addEntity(
                new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_1"), -0.204f, -0.45900035f, 30),
                -0.204f, -0.45900035f );

        // The well passes 40 as its last constructor argument, where the trees pass 30 and the
        // herbs and bushes pass 0.
        addEntity(
                new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_well"), -0.17340001f, -0.6426008f, 40),
                -0.17340001f, -0.6426008f );

        addEntity(
                new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_4"), -0.25499997f, -0.2090999f, 30),
                -0.25499997f, -0.2090999f );

        addEntity(
                new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_1"), 0.49979976f, -0.41820025f, 30),
                0.49979976f, -0.41820025f );

        addEntity(
                new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_1"), 0.5405998f, -0.2600999f, 30),
                0.5405998f, -0.2600999f );

        addEntity(
                new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_1"), -0.3569999f, -0.08669998f, 30),
                -0.3569999f, -0.08669998f );

        addEntity(
                new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_herb"), -0.06120003f, -0.09689997f, 0),
                -0.06120003f, -0.09689997f );

        addEntity(
                new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_1"), 0.46919978f, -0.11729996f, 30),
                0.46919978f, -0.11729996f );

        addEntity(
                new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_1"), 0.4181998f, 0.051000018f, 30),
                0.4181998f, 0.051000018f );

        addEntity(
                new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_1"), 0.2855999f, 0.19379994f, 30),
                0.2855999f, 0.19379994f );

        addEntity(
                new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_1"), -0.010200029f, 0.21419993f, 30),
                -0.010200029f, 0.21419993f );

        addEntity(
                new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_1"), 0.60179996f, 0.21419993f, 30),
                0.60179996f, 0.21419993f );

        addEntity(
                new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_1"), 0.7446003f, -0.015299984f, 30),
                0.7446003f, -0.015299984f );

        addEntity(
                new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), -0.3569999f, 0.31110004f, 30),
                -0.3569999f, 0.31110004f );

        addEntity(
                new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_1"), -0.49979982f, -0.05609999f, 30),
                -0.49979982f, -0.05609999f );

        addEntity(
                new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), -0.3671999f, -0.050999988f, 0),
                -0.3671999f, -0.050999988f );

        addEntity(
                new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_1"), -0.8058005f, -0.07139999f, 30),
                -0.8058005f, -0.07139999f );

        addEntity(
                new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_1"), -0.7956005f, 0.6426008f, 30),
                -0.7956005f, 0.6426008f );

        addEntity(
                new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_1"), -0.49979982f, 0.6069007f, 30),
                -0.49979982f, 0.6069007f );

        addEntity(
                new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_1"), -0.040800028f, 0.3519001f, 30),
                -0.040800028f, 0.3519001f );

        addEntity(
                new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_1"), 0.20399994f, 0.306f, 30),
                0.20399994f, 0.306f );

        addEntity(
                new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_2"), 0.63240004f, 0.5253005f, 30),
                0.63240004f, 0.5253005f );

        addEntity(
                new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_1"), -0.14280003f, 0.67320085f, 30),
                -0.14280003f, 0.67320085f );

        addEntity(
                new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.08159997f, 0.2600999f, 0),
                0.08159997f, 0.2600999f );

        addEntity(
                new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_1"), 0.7548003f, 0.9078014f, 30),
                0.7548003f, 0.9078014f );

        addEntity(
                new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_1"), 0.81600046f, 0.6426008f, 30),
                0.81600046f, 0.6426008f );

        addEntity(
                new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_1"), 0.49979976f, 0.6579008f, 30),
                0.49979976f, 0.6579008f );

        addEntity(
                new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_1"), 0.31619987f, 0.9129014f, 30),
                0.31619987f, 0.9129014f );

        addEntity(
                new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_1"), -0.204f, 0.8670013f, 30),
                -0.204f, 0.8670013f );

        addEntity(
                new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_herb"), 0.091799974f, 0.76500106f, 0),
                0.091799974f, 0.76500106f );

        addEntity(
                new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_herb"), -0.39779988f, 0.3570001f, 0),
                -0.39779988f, 0.3570001f );

        addEntity(
                new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_herb"), -0.07140003f, -0.81090117f, 0),
                -0.07140003f, -0.81090117f );

        addEntity(
                new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), -0.12240004f, 0.739501f, 0),
                -0.12240004f, 0.739501f );

        addEntity(
                new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.040799968f, 0.9180014f, 0),
                0.040799968f, 0.9180014f );

        addEntity(
                new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.5711999f, 0.8772013f, 0),
                0.5711999f, 0.8772013f );

        addEntity(
                new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.6630001f, 0.6579008f, 0),
                0.6630001f, 0.6579008f );

        //Textures

        addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_1"), this),  0.13259998f, -0.5559006f);

        // The three textures at x 0.1326 step upward in y from -0.556 through -0.342 to -0.158,
        // alternating world_path_1 and world_path_2. The pair at x -0.7038 and the one at y 0.5814
        // are placed the same way.
        addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_2"), this),  0.13259998f, -0.34170008f);

        addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_1"), this),  0.13259998f, -0.15809993f);

        addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_1"), this),  -0.70380026f, 0.13259998f);

        addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_2"), this),  -0.70380026f, 0.33150008f);

        addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_1"), this),  0.19379994f, 0.58140063f);

        //Scripts

        scriptManager.runScript(1); //level introduction

    }

    /**
     * Handles only script ID 1. It stops the cinematic, turns the hero east, moves it to (-0.8,
     * -0.7), near the lower left in the centred coordinate system, centres the camera vertically
     * on it, and stops the script. The position is set before centerCamera so the camera reads the
     * new coordinates rather than the old ones.
     */
    @Override
    public void runScript(int scriptID) {

        if(scriptID == 1){

            hudManager.manageCinematic("stop");

            hero.setDirection("east");
            hero.setX(-0.8f);
            hero.setY(-0.7f);

            centerCamera(hero.getX(), hero.getY(), Center.VERTICAL);

            scriptManager.stopScript();

        }

    }

    /**
     * Acts only on negative IDs, which close the visible dialogue. Because && binds tighter than
     * ||, the test reads (visible and progress button triggered and ID -1) or (visible and ID -2).
     * So -1 waits for the progress button, -2 closes without it, and any other negative ID, or a
     * hidden dialogue, does nothing.
     */
    @Override
    public void manageDialogues(int dialogueID) {

        if(dialogueID < 0){

            //close dialogueX
            if(dialogueManager.returnVisibility() && dialogueProgressButton.checkTrigger() && dialogueID == -1 ||
                    dialogueManager.returnVisibility() && dialogueID == -2){ //close dialogue directly

                switch(dialogueManager.getDialogueDescription()){

                }

            }

        }

    }

    /**
     * On each call, the exit check runs first and the fader check second. Example: at hero x 0.79
     * nothing happens. At 0.81 with faderLaunched false, the fade starts with chooser 3. On a
     * later call where fader.trigger() is true, the stage hands over to Loading.
     */
    @Override
    public void stageUpdate() {

        if(scriptManager.isRunning()){

            int scriptID = scriptManager.getScriptID();

        }

        if(!faderLaunched && hero.getX() >= 0.8f){

            faderLaunched = true;

            fader.start(4, 60);
            // Chooser 3 marks this fade as the level exit; the check below switches state only
            // while the chooser is still 3.
            fader.setStateChooser(3);

            playFinishSound();

            // The hero is halted and events are cleared in the same call that starts the fade,
            // along with the finish sound.
            hero.halt();

            clearEvents();

        }

        // Requiring chooser 3 ties the state switch to the fade started above, not to a fade set
        // with a different chooser value.
        if(fader.trigger() && fader.getStateChooser() == 3){

            // Replaces the app state with a Loading state for Act_1_010, passing along the same
            // fader that just triggered.
            _Core.appState = new Loading(_Core, fader, "Act_1_010");

        }

    }

    @Override
    public void stageRender() {

    }
}

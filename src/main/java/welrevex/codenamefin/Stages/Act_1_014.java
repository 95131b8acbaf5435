/*
 * Builds a forest stage holding one hostile NPC targeting the hero, scenery objects, path textures
 * and five space tools. initLevel creates all of these and then starts script 1. Script 1 moves
 * the hero to (-0.4, 0.5), centres the camera there, faces the hero east and ends. stageUpdate
 * only watches for the exit. Once the hero's x reaches 0.8, it halts the hero, starts the fader
 * with state chooser 3 and plays the finish sound. When the fader fires, the app state becomes a
 * Loading state for Act_1_015.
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

public class Act_1_014 extends Stage {

    /**
     * Latch so the exit sequence in stageUpdate runs once rather than on every frame the hero
     * stays past x 0.8.
     */
    boolean faderLaunched = false;

    public Act_1_014 (State state, Core Core) {
        super(state, Core);
    }

    @Override
    public void initLevel() {

        name = "Act_1_014";

        width = 2000;
        height = 2000;

        chanceToDrop = 30;

        finishInit(0.45f, -0.3f);

        int p;

        entities = new Entity[0];
        // The length must match the five assignments below, which fill every index.
        spaceTools = new SpaceTool[5];

        spaceTools[0] = new SpaceTool(-1.0f, 0.4f, 0.05f, 0.6f);
        spaceTools[1] = new SpaceTool(-0.25f, -0.1f, 0.05f, 0.41F);
        spaceTools[2] = new SpaceTool(-0.15f, -0.1f, 0.45f, 0.1f);
        spaceTools[3] = new SpaceTool(0.2f, -3.0f, 0.4f, 0.1f);
        spaceTools[4] = new SpaceTool(0.2f, -0.75f, 3.0f, -0.58f);

        //-----------------------------------------------------------------------------------------------------------------------------------------//
        //  SPAWNING ENTITIES
        //-----------------------------------------------------------------------------------------------------------------------------------------//

        addEntity(new Npc(_Core, this, camera, "guard", 0.6120007f, -0.68340087f, "south", "guard", "shortsword", "guard", "guard", false, "hostile", false, 12, 7, 9, 0, 20, 5, _Core.res.getTargetTable("hero"), 200));

        // s0, xObject and yObject are parallel arrays read with the same p, so all three must stay
        // 43 entries long and in the same order; adding an entry to one array but not the others
        // misplaces later objects or throws ArrayIndexOutOfBoundsException.
        String[] s0 = {"world_tree_1", "world_tree_1", "world_tree_1", "world_tree_1", "world_tree_1", "world_tree_1", "world_tree_1", "world_tree_1", "world_herb", "world_tree_1", "world_tree_1",
                "world_tree_1", "world_tree_1", "world_tree_1", "world_tree_1", "world_tree_1", "world_well", "world_tree_1", "world_tree_1", "world_tree_1", "world_tree_1", "world_tree_1",
                "world_tree_1", "world_tree_1", "world_tree_1", "world_tree_1", "world_tree_1", "world_tree_1", "world_tree_1", "world_tree_1", "world_bush", "world_bush", "world_bush",
                "world_bush", "world_bush", "world_bush", "world_bush", "world_bush", "world_bush", "world_bush", "world_bush", "world_bush", "world_herb"};

        float[] xObject = {-0.40800026f, -0.37230018f, -0.18359995f, -0.27029994f, 0.005099985f, 0.08669998f, 0.035699986f, -0.21419993f, -0.035700016f, -0.27029994f, 0.07649998f, -0.22949992f, -0.11219999f, 0.045899987f, 0.24989988f, 0.13769995f, 0.19379991f, 0.45900035f, 0.38760018f, 0.4335003f,
                0.18359992f, 0.48960042f, 0.19889991f, 0.45390034f, 0.2651999f, 0.42840028f, 0.6630008f, 0.8670013f, 0.62730074f, 0.84150124f, 0.7701011f, 0.734401f, 0.5355005f, 0.2243999f, 0.5661006f, 0.2243999f, 0.13769995f, 0.16319993f, -0.22949992f, -0.26009992f, 0.07139999f, 0.05609999f,
                0.18359992f};
        float[] yObject = {0.40290022f, 0.63240075f, 0.6069007f, 0.37230015f, 0.63240075f, 0.4845004f, 0.306f, 0.22949989f, -0.015300014f, 0.107099965f, 0.13259995f, -0.045900017f, -0.091800004f, -0.12749998f, 0.14789994f, -0.26009992f, -0.08160001f, -0.15809996f, 0.16319993f, 0.020399984f,
                -0.3825002f, -0.35700014f, -0.6069007f, -0.5151005f, -0.75480103f, -0.7956011f, -0.49470043f, -0.5202005f, -0.7854011f, -0.8262012f, -0.55080056f, -0.80580115f, -0.8211012f, -0.68340087f, -0.5202005f, -0.5151005f, -0.19379991f, 0.16319996f, 0.020400014f,
                0.6528008f, 0.5661006f, 0.37740016f, 0.020399984f};

        for (p = 0; p < s0.length; p++) {

            // Trees get a fade value of 30 and the well 40, while bushes and herbs keep 0; for
            // example, index 8, "world_herb", gets 0 and index 16, "world_well", gets 40.
            float fadeValue = 0.0f;

            if(s0[p].equals("world_tree_1")) fadeValue = 30.0f;
            else if(s0[p].equals("world_well")) fadeValue = 40.0f;

            addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap(s0[p]), xObject[p], yObject[p], fadeValue), xObject[p], yObject[p]);
        }

        //-----------------------------------------------------------------------------------------------------------------------------------------//
        //  TEXTURES
        //-----------------------------------------------------------------------------------------------------------------------------------------//

        addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_1"), this), -0.091800004f, 0.32130003f);
        // Path pieces go through addTexture with their own coordinates instead of through the
        // entity loop above.
        addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_2"), this), -0.08670001f, 0.15299994f);
        addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_2"), this), 0.31620002f, -0.16319996f);
        addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_1"), this), 0.32130003f, -0.33150008f);
        addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_2"), this), 0.32640004f, -0.5355005f);

        //-----------------------------------------------------------------------------------------------------------------------------------------//
        //  INITIAL SCRIPT
        //-----------------------------------------------------------------------------------------------------------------------------------------//

        scriptManager.runScript(1);
    }

    public void runScript(int scriptID) {

        switch (scriptID) {

            case 1:

                // A running cinematic is stopped before the hero is moved.
                if(cinematicState.equals("running")) hudManager.manageCinematic("stop");

                // The camera centring below reads the hero's position, so these coordinates must
                // be set first.
                hero.setX(-0.4f);
                hero.setY(0.5f);

                centerCamera(hero.getX(), hero.getY(), Center.VERTICAL);

                hero.setDirection("east");

                // Script 1 is the only script case in this stage, and it ends as soon as the hero
                // is placed.
                scriptManager.stopScript();

                break;
        }
    }

    public void manageDialogues(int dialogueID) {

        if(dialogueID < 0) {

            // && binds tighter than ||, so ID -1 needs a visible dialogue and a triggered progress
            // button, while ID -2 needs only a visible dialogue; non-negative IDs reach no branch
            // and do nothing.
            if(dialogueManager.returnVisibility() && dialogueProgressButton.checkTrigger() && dialogueID == -1 || dialogueManager.returnVisibility() && dialogueID == -2) {

                switch (dialogueManager.getDialogueDescription()) {

                }
            }
        }
    }

    public void stageUpdate() {

        if(scriptManager.isRunning()) {
            scriptManager.getScriptID();
        }

        // Checked every frame; starting from x -0.4, the hero must travel 1.2 units east to
        // trigger the exit.
        if(faderLaunched == false && hero.getX() >= 0.8f) {

            faderLaunched = true;

            // Events are cleared and the hero halted before the fader starts the transition.
            clearEvents();
            hero.halt();

            // Chooser 3 ties this fader start to case 3 of the trigger switch below.
            fader.start(4, 60);
            fader.setStateChooser(3);

            playFinishSound();
        }

        if(fader.trigger()) {

            // Chooser 3 is the only case handled, and it replaces the app state with a Loading
            // state for Act_1_015.
            switch (fader.getStateChooser()) {

                case 3:

                    _Core.appState = new Loading(_Core, fader, "Act_1_015");

                    break;
            }
        }
    }

    public void stageRender() {

    }
}

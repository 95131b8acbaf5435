/*
 * Builds and scripts a stage in which the hero meets three neutral NPCs and one of them runs off.
 * initLevel places the NPCs, scenery and hero, then starts script 1, which only sets facing
 * directions. stageUpdate checks the hero's x on every frame. Past 0.15 it starts script 2, which
 * sends npc(2) east. When npc(2) reaches 0.7, a dialogue opens and script 3 waits for it to close
 * before turning npc(0) and npc(1) hostile. Past x 0.8 a fader starts, and when it fires the app
 * state becomes a Loading state for Act_1_014.
 */
package welrevex.codenamefin.Stages;

import welrevex.codenamefin.Core;
import welrevex.codenamefin.States.Loading;
import welrevex.codenamefin.System.Entity;
import welrevex.codenamefin.System.Npc;
import welrevex.codenamefin.System.SpaceTool;
import welrevex.codenamefin.System.Stage;
import welrevex.codenamefin.System.State;

public class Act_1_013 extends Stage {

    /**
     * One-shot latch for the encounter in stageUpdate; without it script 2 would restart and the
     * hero be halted on every frame spent at x >= 0.15.
     */
    boolean metGuards = false;
    /**
     * One-shot latch so the fader starts and the finish sound plays only once while the hero stays
     * past x 0.8.
     */
    boolean faderLaunched = false;

    public Act_1_013 (State state, Core Core) {
        super(state, Core);
    }

    @Override
    public void initLevel() {

        name = "Act_1_013";

        width = 1200;
        height = 1000;
        chanceToDrop = 30;

        finishInit(0.8f, 0.35f);

        int p;

        entities = new Entity[0];
        spaceTools = new SpaceTool[1];

        spaceTools[0] = new SpaceTool(-1.5f, -0.3f, 3.0f, 0.2f);

        //-----------------------------------------------------------------------------------------------------------------------------------------//
        //  SPAWNING ENTITIES
        //-----------------------------------------------------------------------------------------------------------------------------------------//

        addEntity(new Npc(_Core, this, camera, "guard_1", 0.27199998f, 0.051f, "south", "guard", "shortsword", "guard", "guard", false, "neutral", false, 8, 6, 9, 0, 20, 5, null, 200));
        addEntity(new Npc(_Core, this, camera, "guard_2", 0.27199998f, -0.051f, "south", "guard", "shortsword", "guard", "guard", false, "neutral", false, 8, 6, 9, 0, 20, 5, null, 200));

        addEntity(new Npc(_Core, this, camera, "guard_leader", 0.3740001f, 0.0f, "south", "guard_leader", "shortsword", "guard", "guard", false, "neutral", false, 999, 3, 6, 0, 20, 15, null, 0));

        // s0, xObject and yObject are parallel arrays read with the same index p, so all three
        // must keep 23 entries in matching order; a shorter coordinate array makes the loop throw
        // ArrayIndexOutOfBoundsException.
        String[] s0 = {"world_well", "world_tree_1", "world_tree_1", "world_tree_1", "world_tree_1", "world_tree_1", "world_tree_1", "world_tree_1", "world_tree_1", "world_bush", "world_bush",
                "world_bush", "world_bush", "world_bush", "world_bush", "world_bush", "world_bush", "world_bush", "world_bush", "world_bush", "world_bush", "world_bush", "world_bush"};

        float[] xObject = {-0.6f, -0.45900014f, -0.31449997f, 0.034000013f, 0.1785f, 0.39950013f, 0.74799967f, 0.5695001f, 0.8924993f, -0.6204999f, -0.72249967f, -0.5270001f, -0.7054997f, -0.16149996f, 0.017000023f, -0.11049998f, -0.27199993f, 0.22949997f, 0.57800007f, 0.9094993f, 0.7394997f, 0.42500016f, 0.32300004f};
        float[] yObject = {0.13260004f, -0.25499994f, 0.25499994f, -0.28559992f, 0.22439995f, -0.36719987f, -0.26519993f, 0.24479994f, 0.27539992f, -0.3161999f, -0.28559992f, 0.19379997f, 0.27539992f, 0.153f, 0.21419996f, -0.3161999f, -0.28559992f, -0.3365999f, -0.3059999f, -0.35699987f, 0.22439995f, 0.27539992f, 0.23459995f};

        for (p = 0; p < s0.length; p++) {
            // Only trees (30) and the well (40) get a nonzero fade value, and bushes keep 0; for
            // example, index 0, "world_well", gets 40.
            float fadeValue = 0.0f;

            if(s0[p].equals("world_tree_1")) fadeValue = 30.0f;
            else if(s0[p].equals("world_well")) fadeValue = 40.0f;

            addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap(s0[p]), xObject[p], yObject[p], fadeValue), xObject[p], yObject[p]);
        }

        //-----------------------------------------------------------------------------------------------------------------------------------------//
        //  INITIAL HERO PLACEMENT
        //-----------------------------------------------------------------------------------------------------------------------------------------//

        hero.setX(-0.7f);
        // The hero starts at x -0.7, left of the 0.15 encounter line and the 0.8 exit line checked
        // in stageUpdate.
        hero.setY(0.0f);

        //-----------------------------------------------------------------------------------------------------------------------------------------//
        //  INITIAL CAMERA CENTERING
        //-----------------------------------------------------------------------------------------------------------------------------------------//

        centerCamera(hero.getX(), hero.getY(), Center.VERTICAL);

        //-----------------------------------------------------------------------------------------------------------------------------------------//
        //  INITIAL SCRIPT
        //-----------------------------------------------------------------------------------------------------------------------------------------//

        scriptManager.runScript(1);
    }

    public void runScript(int scriptID) {

        switch (scriptID) {

            case 1:

                // A running cinematic is stopped before the script sets directions.
                if(cinematicState.equals("running")) hudManager.manageCinematic("stop");
                hero.setDirection("east");

                npc(0).setDirection("west");
                npc(1).setDirection("west");
                npc(2).setDirection("west");

                // Script 1 is a single step, so it ends as soon as the facing directions are set.
                scriptManager.stopScript();

                break;

            case 2:

                npc(2).setDirection("east");
                // Script 2 stays running after this call; stageUpdate watches this NPC's x and
                // moves on once it reaches 0.7.
                npc(2).run();

                break;
        }
    }

    public void manageDialogues(int dialogueID) {

        if(dialogueID < 0) {

            // && binds tighter than ||, so ID -1 needs a visible dialogue and a triggered progress
            // button, while ID -2 needs only a visible dialogue.
            if(dialogueManager.returnVisibility() && dialogueProgressButton.checkTrigger() && dialogueID == -1 || dialogueManager.returnVisibility() && dialogueID == -2) {

                switch (dialogueManager.getDialogueDescription()) {

                }
            }
        } else {

            switch(dialogueID) {

                case 1:

                    // Opened from stageUpdate once npc(2) reaches x 0.7; it holds a single
                    // statement spoken under the hero's name and avatar.
                    dialogueManager.initDialogue("dialogue_035_guard_leader_chase", 1);

                    String[] s0 = {_Core.res.getString("dialogue_035_guard_leader_chase_1")};
                    dialogueManager.setStatement(s0, _Core.res.getString("hero"), _Core.res.getAvatarKBitmap("hero"));

                    dialogueManager.enableDialogue();

                    break;
            }
        }
    }

    public void stageUpdate() {

        if(scriptManager.isRunning()) {

            int scriptID = scriptManager.getScriptID();

            switch(scriptID) {

                case 2:

                    // manageDialogues(1) is called only once because script 3 starts right away,
                    // so case 2 no longer matches on the next frame.
                    if(npc(2).getX() >= 0.7f) {

                        manageDialogues(1);
                        scriptManager.runScript(3);
                    }

                    break;

                case 3:

                    // Script 3 has no case in runScript; its whole step lives here and fires only
                    // once the dialogue has closed.
                    if(!dialogueManager.returnVisibility()) {

                        npc(0).setTarget(-1);
                        npc(1).setTarget(-1);

                        npc(0).setBehaviour("hostile");
                        npc(1).setBehaviour("hostile");

                        scriptManager.stopScript();
                    }

                    break;
            }
        }

        // Fires on the first frame the hero reaches x 0.15; the hero is halted and clearEvents
        // called as script 2 takes over.
        if(metGuards == false && hero.getX() >= 0.15f) {

            metGuards = true;

            scriptManager.runScript(2);

            hero.halt();
            clearEvents();
        }

        if(faderLaunched == false && hero.getX() >= 0.8f) {

            faderLaunched = true;

            hero.halt();
            clearEvents();

            // State chooser 3 is stored on the fader so that the trigger check below picks this
            // transition.
            fader.start(4, 60);
            fader.setStateChooser(3);

            playFinishSound();
        }

        // fader.trigger() is polled every frame; chooser 3 is the only case handled, and it
        // replaces the app state with a Loading state for Act_1_014.
        if(fader.trigger()) {

            switch (fader.getStateChooser()) {

                case 3:

                    _Core.appState = new Loading(_Core, fader, "Act_1_014");

                    break;
            }
        }
    }

    public void stageRender() {

    }
}

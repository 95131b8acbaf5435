/*
 * Builds a small forest crossroads stage and runs its scripted bandit encounter. initLevel sets
 * the world size, places six SpaceTool rectangles, two bandit NPCs, scenery objects and path
 * textures, then starts script 1 to place the hero. Afterwards stageUpdate drives the flow: once
 * the hero passes x = -0.05, script 2 shows a dialogue. When that dialogue closes, script 3 runs
 * npc(0) in a cinematic until it nears the hero's y. Script 4 then shows a second dialogue, and
 * after it closes npc(0) turns hostile. Reaching x = 0.85 starts the fader, whose trigger swaps
 * the app state to a Loading of "Act_3_004".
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

/** --- ACT III --- SCENE 03 --- **/
public class Act_3_003 extends Stage {
    /**
     * One-shot latch that stops the x >= -0.05 check in stageUpdate from restarting script 2 on
     * every later call.
     */
    boolean metBandit;
    /**
     * One-shot latch for the exit at x >= 0.85, so the fader is started and the finish sound
     * played only once.
     */
    boolean faderLaunched;

    /**
     * Only clears the two latches; the level content is built in initLevel, not here.
     */
    public Act_3_003(State passedState, Core passedScope) {
        super(passedState, passedScope);

        this.metBandit = false;
        this.faderLaunched = false;
    }

    public void initLevel() {
        name = "Act_3_003";
        width = 1500f;
        height = 1500f;
        chanceToDrop = 30;

        // Runs before any content is added, so the arrays and managers used below are set up by
        // the Stage base first.
        finishInit(0.63f, 0.31f);

        /** INITIATE LEVEL **/
        entities = new Entity[0];
        // The first and last rectangles reach out to -3 and 3, well past the roughly -1 to 1 range
        // in which every entity and texture of this stage is placed.
        spaceTools = new SpaceTool[]{
            new SpaceTool(-3,-0.25f,0.2f,0.25f),
            new SpaceTool(-0.15f,-0.9f,0.2f,0.8f),

            new SpaceTool(-0.2f,-0.9f,0.8f,-0.45f),
            new SpaceTool(-0.2f,0.45f,0.8f,0.8f),

            new SpaceTool(0.4f,-0.9f,0.8f,0.8f),
            new SpaceTool(0.4f,-0.2f,3f,0.25f),
        };

        // Starts neutral with a null target table; scripts 3 and 4 act on npc(0), later clearing
        // its target with -1 and switching it to hostile.
        addEntity(new Npc(_Core, this, camera, "bandit_1", 0.034000013f, 0.40119988f, "north", "rebel", "shortsword", "guard", "leather", false, "neutral", false, 30, 20, 24, 0, 20, 5, null, 450));
        // Hostile from the start and given the hero's target table, unlike the bandit above.
        addEntity(new Npc(_Core, this, camera, "bandit_1", 0.8431996f, -0.05439999f, "east", "rebel", "shortsword", "guard", "leather", false, "hostile", false, 30, 20, 24, 0, 20, 5, _Core.res.getTargetTable("hero"), 450));


        // Each Object receives its coordinates twice, once in its constructor and again in
        // addEntity, so moving a prop means editing both pairs.
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_4"), -0.46239984f, -0.25839996f, 30), -0.46239984f, -0.25839996f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_4"), -0.49639982f, 0.2991999f, 30), -0.49639982f, 0.2991999f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_4"), -0.204f, 0.27879992f, 30), -0.204f, 0.27879992f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_4"), -0.21759999f, -0.27199996f, 30), -0.21759999f, -0.27199996f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_4"), 0.34679988f, 0.115600005f, 30), 0.34679988f, 0.115600005f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_4"), 0.2991999f, -0.122400045f, 30), 0.2991999f, -0.122400045f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_4"), -0.27879995f, -0.5099998f, 30), -0.27879995f, -0.5099998f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_4"), -0.1904f, -0.7411997f, 30), -0.1904f, -0.7411997f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_4"), -1.3969839e-08f, -0.93159956f, 30), -1.3969839e-08f, -0.93159956f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_4"), 0.3263999f, -0.33319992f, 30), 0.3263999f, -0.33319992f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_4"), 0.25839993f, -0.8907996f, 30), 0.25839993f, -0.8907996f);

        // The well and the four trees after it pass 40 as the last argument, where the other trees
        // pass 30 and the bushes, herbs and campfire pass 0.
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_well"), 0.37399986f, -0.79559964f, 40), 0.37399986f, -0.79559964f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_4"), 0.5371998f, -0.91119957f, 40), 0.5371998f, -0.91119957f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_4"), 0.78879964f, -0.8227996f, 40), 0.78879964f, -0.8227996f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_4"), 0.8839996f, -0.61879975f, 40), 0.8839996f, -0.61879975f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_4"), 0.9043996f, -0.3875999f, 40), 0.9043996f, -0.3875999f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_4"), 0.27879995f, 0.23119995f, 30), 0.27879995f, 0.23119995f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_4"), -0.17679998f, 0.45559984f, 30), -0.17679998f, 0.45559984f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_4"), 0.26519996f, 0.46919984f, 30), 0.26519996f, 0.46919984f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_4"), -0.25159994f, 0.6459997f, 30), -0.25159994f, 0.6459997f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_4"), -0.08839999f, 0.93159956f, 30), -0.08839999f, 0.93159956f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), -0.12920001f, 0.6595997f, 0), -0.12920001f, 0.6595997f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_4"), 0.8635996f, -0.19719997f, 30), 0.8635996f, -0.19719997f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_4"), 0.1972f, 0.9043996f, 30), 0.1972f, 0.9043996f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_4"), 0.5439998f, 0.93159956f, 30), 0.5439998f, 0.93159956f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_4"), 0.8431996f, 0.8567996f, 30), 0.8431996f, 0.8567996f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_4"), 0.8771996f, 0.5711998f, 30), 0.8771996f, 0.5711998f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_4"), 0.8363996f, 0.3875999f, 30), 0.8363996f, 0.3875999f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.5439998f, 0.034000013f, 0), 0.5439998f, 0.034000013f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.78199965f, -0.122400016f, 0), 0.78199965f, -0.122400016f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.7275997f, 0.14960003f, 0), 0.7275997f, 0.14960003f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_herb"), 0.78879964f, 0.013600014f, 0), 0.78879964f, 0.013600014f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_campfire"), 0.95199955f, -0.06119999f, 0), 0.95199955f, -0.06119999f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.46239984f, -0.80919963f, 0), 0.46239984f, -0.80919963f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.14960003f, -0.8635996f, 0), 0.14960003f, -0.8635996f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_herb"), 0.6527997f, -0.76159966f, 0), 0.6527997f, -0.76159966f);

        /** SCENE TEXTURE **/
        addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_1"), this), 0.05439998f, -0.3603999f);
        addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_2"), this), 0.054399982f, -0.58479977f);
        addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_1"), this), 0.60519975f, -0.44879985f);

        addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_1"), this), 0.034000013f, 0.16999999f);
        addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_2"), this), 0.034000013f, 0.43519986f);
        addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_2"), this), 0.59839976f, -0.16999999f);
        addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_1"), this), 0.5643998f, 0.42839986f);

        // Called last so that script 1 positions the hero after every entity and texture already
        // exists.
        scriptManager.runScript(1);
    }

    /**
     * Each case first clears pending events, so input from the previous step cannot carry over
     * into the new one.
     */
    public void runScript(int scriptID) {
        clearEvents();
        switch (scriptID) {
            case 1: {
                hudManager.manageCinematic("stop");

                // The hero starts at x = -0.5, left of the -0.05 trigger in stageUpdate, so script
                // 2 does not fire on the first update.
                hero.setX(-0.5f);
                hero.setY(-0.06f);
                // Centers the camera on the hero's new position right away, so the first frame
                // does not show the old view.
                centerCamera(hero.getX(), hero.getY(), Stage.Center.VERTICAL);
                hero.setDirection("east");

                // Stopped at once because nothing in stageUpdate needs to poll for this script.
                scriptManager.stopScript();
            } break;
            // Left running on purpose: stageUpdate's case 2 waits for this dialogue to close and
            // then starts script 3.
            case 2: {
                hero.halt();
                clearEvents();
                manageDialogues(1);
            } break;
            case 3: {
                hero.halt();
                clearEvents();
                // The cinematic stays on while npc(0) runs; stageUpdate's case 3 turns it off when
                // the bandit arrives.
                hudManager.manageCinematic("start");

                npc(0).setDirection("north");
                npc(0).run();

            } break;
        }
    }

    /**
     * Non-negative IDs open a dialogue; negative IDs (-1 or -2) are decision checks against the
     * dialogue now showing.
     */
    public void manageDialogues(int dialogueID) {
        if (dialogueID >= 0) {
            switch (dialogueID) {
                case 1: {
                    dialogueManager.initDialogue("dialogue_078_crossroads", 1);

                    // Two statements, both spoken by the hero with the hero avatar, shown one
                    // after the other in a single dialogue.
                    String[] statement = {_Core.res.getString("dialogue_078_crossroads_1"), _Core.res.getString("dialogue_078_crossroads_2")};
                    dialogueManager.setStatement(statement, _Core.res.getString("hero"), _Core.res.getAvatarKBitmap("hero"));

                    dialogueManager.enableDialogue();
                } break;
                case 2: {
                    // Opened from stageUpdate's case 3 once the bandit has arrived; closing it
                    // lets case 4 make npc(0) hostile.
                    dialogueManager.initDialogue("dialogue_078_crossroads_decided", 1);

                    String[] statement = {_Core.res.getString("dialogue_078_crossroads_decided_1")};
                    dialogueManager.setStatement(statement, _Core.res.getString("hero"), _Core.res.getAvatarKBitmap("hero"));

                    dialogueManager.enableDialogue();
                } break;
            }
        }
        else {
            // && binds tighter than ||, so this reads as (visible, progress button triggered and
            // dialogueID -1) or (visible and dialogueID -2); the second form skips the button check.
            if (dialogueManager.returnVisibility() && dialogueProgressButton.checkTrigger() && dialogueID == -1 || dialogueManager.returnVisibility() && dialogueID == -2) {
                // No decisions are handled in this scene
                switch (dialogueManager.getDialogueDescription()) {
                }
            }
        }
    }

    /**
     * On each call, the running script's wait condition is polled first, then the two position
     * triggers, then the fader.
     */
    public void stageUpdate() {
        if (scriptManager.isRunning()) {
            switch (scriptManager.getScriptID()) {
                // Waits for dialogue 1 to be dismissed, then moves from script 2 to script 3.
                case 2: {
                    if (!dialogueManager.returnVisibility()) {
                        scriptManager.stopScript();
                        scriptManager.runScript(3);
                    }
                } break;
                case 3: {
                    // Ends the run once npc(0)'s y is at most 0.1 above the hero's y; with the
                    // hero at y = -0.06 from script 1, the bandit stops at y <= 0.04.
                    if (npc(0).getY() <= hero.getY() + 0.1f) {
                        npc(0).halt();
                        hudManager.manageCinematic("stop");

                        // Opened before switching to script 4, so case 4 sees this dialogue as
                        // visible until the player closes it.
                        manageDialogues(2);

                        scriptManager.stopScript();
                        scriptManager.runScript(4);
                    }
                } break;
                case 4: {
                    if (!dialogueManager.returnVisibility()) {
                        // Clears the target before setting the hostile behaviour and activating,
                        // so npc(0) does not keep an earlier target.
                        npc(0).setTarget(-1);
                        npc(0).setBehaviour("hostile");
                        npc(0).makeActive();

                        scriptManager.stopScript();
                    }
                } break;
            }
        }

        // Because script 2 is started here and not from runScript(1), the encounter begins only
        // when the hero walks east past x = -0.05.
        if (!metBandit && hero.getX() >= -0.05f) {
            metBandit = true;
            scriptManager.runScript(2);
        }
        // The exit point at x = 0.85 lies east of the -0.05 trigger, so a hero moving east passes
        // the bandit trigger first.
        if (!faderLaunched && hero.getX() >= 0.85f) {
            faderLaunched = true;

            hero.halt();

            // Clears pending events after halting, so no queued input moves the hero while the
            // fade runs.
            clearEvents();

            fader.start(4, 60);
            // Tags this fade with 3, so the check below can tell it apart from any other fade
            // before loading the next stage.
            fader.setStateChooser(3);

            playFinishSound();
        }
        // Polled on every call, not only after the exit, but the state switch happens only for a
        // fade tagged 3.
        if (fader.trigger()) {
            if (fader.getStateChooser() == 3) {
                _Core.appState = new Loading(_Core, fader, "Act_3_004");
            }
        }
    }

    /**
     * Nothing is drawn here beyond what the Stage base renders for the entities and textures added
     * in initLevel.
     */
    public void stageRender() {

    }
}

/*
 * Builds and drives one outdoor stage in which the hero meets a guard leader, talks with him, and
 * then leaves south to the next stage. initLevel lays out the NPC, scenery and path textures and
 * starts script 1, which places the hero at the west side facing east. stageUpdate watches the
 * hero's position every update: crossing east past x = -0.3 turns the guard leader into a follower
 * and opens a dialogue, and only after that does moving south past y = -0.80 start a fade.
 * manageDialogues feeds that conversation one statement at a time, and the fade's end swaps the
 * app state for a Loading state that targets "Act_3_014".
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

public class Act_3_013 extends Stage{

    /**
     * One-shot latch for the meeting at x >= -0.3; once true, the meeting block in stageUpdate
     * never runs again, and it also gates the southern exit.
     */
    boolean metGuardLeader = false;
    /**
     * One-shot latch for the exit fade, so the fade, halt and finish sound start once even though
     * the hero may stay below y = -0.80 for many updates.
     */
    boolean faderLaunched = false;

    public Act_3_013(State state, Core core) {
        super(state, core);
    }

    @Override
    public void initLevel() {
        this.name = "Act_3_013";
        this.width = 1000;
        this.height = 1000;
        chanceToDrop = 30;

        // Sets up base stage state before the entity list is rebuilt below.
        finishInit(0.95F, 0.4F);
        // Starts the entity array empty, so the addEntity calls that follow define the full set of
        // entities for this stage.
        entities = new Entity[0];

        // Two space tools; their four values each are passed as given.
        spaceTools = new SpaceTool[]{
                new SpaceTool(-3.0F, -0.25F, 0.15F, 0.25F),
                new SpaceTool(-0.3F, -3.0F, 0.15F, 0.25F)
        };

        // The only Npc this stage adds; stageUpdate later reaches an npc at index 0 and switches
        // its behaviour to "following" when the hero meets it.
        addEntity(new Npc(_Core, this, camera,
                "guard_leader",
                -0.11220004F, -0.06120003F,
                "west", "guard_leader",
                "shortsword", "guard",
                "guard",
                false,
                "neutral",
                false,
                999,
                1,
                1,
                0,
                20,
                15,
                null,
                0));

        // Each scenery Object receives its coordinates twice, once in its constructor and once in
        // addEntity; keep both pairs equal when moving an object.
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_4"), -0.7752004F, -0.25499994F, 30), -0.7752004F, -0.25499994F);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_4"), -0.3671999F, -0.61200005F, 30), -0.3671999F, -0.61200005F);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_4"), 0.30599988F, -0.8160005F, 30), 0.30599988F, -0.8160005F);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_4"), 0.33659986F, -0.57119995F, 30), 0.33659986F, -0.57119995F);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_4"), 0.30599988F, -0.23459998F, 30), 0.30599988F, -0.23459998F);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_4"), 0.2753999F, 0.06119997F, 30), 0.2753999F, 0.06119997F);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_4"), 0.29579988F, 0.34679985F, 30), 0.29579988F, 0.34679985F);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_4"), -0.091800034F, 0.4181998F, 30), -0.091800034F, 0.4181998F);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_4"), -0.53039986F, 0.4385998F, 30), -0.53039986F, 0.4385998F);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_4"), -0.9486008F, 0.4181998F, 30), -0.9486008F, 0.4181998F);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), -0.57119995F, -0.24479997F, 0), -0.57119995F, -0.24479997F);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), -0.24479997F, -0.30599993F, 0), -0.24479997F, -0.30599993F);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), -0.21419999F, -0.8874007F, 0), -0.21419999F, -0.8874007F);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.16319996F, -0.5814F, 0), 0.16319996F, -0.5814F);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_4"), -0.43859985F, -0.90780073F, 30), -0.43859985F, -0.90780073F);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_well"), -0.3773999F, -0.33659992F, 40), -0.3773999F, -0.33659992F);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_herb"), -0.1938F, -0.49979982F, 0), -0.1938F, -0.49979982F);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_herb"), -0.52019984F, -0.06120003F, 0), -0.52019984F, -0.06120003F);

        // Three path pieces share x = -0.0204 and step down in y from -0.377 to -0.969, running
        // past the -0.80 line that stageUpdate uses as the exit.
        addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_1"), this), -0.020400029F, -0.37739986F);
        addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_2"), this), -0.020400029F, -0.7140003F);
        addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_1"), this), -0.020400029F, -0.9690009F);

        // Script 1 is the only script ID runScript handles, and it positions the hero once the
        // layout is in place.
        scriptManager.runScript(1);

    }

    @Override
    public void runScript(int scriptID) {

        // Runs for every script ID, so even an unhandled ID clears pending events.
        clearEvents();

        if (scriptID == 1) {

            hudManager.manageCinematic("stop");

            // The hero starts at x = -0.8, west of the -0.3 line in stageUpdate, so walking east
            // is what triggers the meeting.
            hero.setX(-0.8F);
            hero.setY(-0.05F);
            centerCamera(hero.getX(), hero.getY(), Center.VERTICAL);
            hero.setDirection("east");

            // Stops the script in the same call, so script 1 is a single-step setup with no later
            // phases.
            scriptManager.stopScript();
        }
    }

    @Override
    public void manageDialogues(int dialogueID) {

        if (dialogueID < 0) {
            // Because && binds tighter than ||, this reads as (visible and button pressed and
            // dialogueID == -1) or (visible and dialogueID == -2). So -2 advances an open dialogue
            // without the progress button, and nothing advances while the dialogue is hidden.
            if (dialogueManager.returnVisibility() && dialogueProgressButton.checkTrigger() && dialogueID == -1 || dialogueManager.returnVisibility() && dialogueID == -2) {

                String[] tmp;

                // Only one conversation is handled; an open dialogue with any other description
                // gets no next statement from this method.
                switch (dialogueManager.getDialogueDescription()) {
                    case "dialogue_087_guard_leader_conversation":

                        switch (dialogueManager.getCurrentStatement()) {
                            case 1: {
                                tmp = new String[]{_Core.res.getString("dialogue_087_guard_leader_conversation_2")};
                                // Guard leader statements use the "guard_leader_revealed" string
                                // as the speaker name together with the "guard_leader" avatar.
                                dialogueManager.setStatement(tmp, _Core.res.getString("guard_leader_revealed"), _Core.res.getAvatarKBitmap("guard_leader"));
                                break;
                            }

                            case 2: {
                                tmp = new String[] {_Core.res.getString("dialogue_087_guard_leader_conversation_3")};
                                dialogueManager.setStatement(tmp, _Core.res.getString("hero"), _Core.res.getAvatarKBitmap("hero"));
                                break;
                            }

                            case 3: {
                                tmp = new String[] {_Core.res.getString("dialogue_087_guard_leader_conversation_4")};
                                dialogueManager.setStatement(tmp, _Core.res.getString("guard_leader_revealed"), _Core.res.getAvatarKBitmap("guard_leader"));
                                break;
                            }

                            case 4: {
                                tmp = new String[] {
                                        _Core.res.getString("dialogue_087_guard_leader_conversation_5"),
                                        _Core.res.getString("dialogue_087_guard_leader_conversation_6")
                                };
                                dialogueManager.setStatement(tmp, _Core.res.getString("hero"), _Core.res.getAvatarKBitmap("hero"));
                                break;
                            }

                            case 5: {
                                tmp = new String[] {_Core.res.getString("dialogue_087_guard_leader_conversation_7")};
                                dialogueManager.setStatement(tmp, _Core.res.getString("guard_leader_revealed"), _Core.res.getAvatarKBitmap("guard_leader"));
                                break;
                            }

                            case 6: {
                                tmp = new String[] {
                                        _Core.res.getString("dialogue_087_guard_leader_conversation_8"),
                                        _Core.res.getString("dialogue_087_guard_leader_conversation_9"),
                                        _Core.res.getString("dialogue_087_guard_leader_conversation_10")
                                };
                                dialogueManager.setStatement(tmp, _Core.res.getString("hero"), _Core.res.getAvatarKBitmap("hero"));
                                break;
                            }

                            case 7: {
                                // Cases 7 and 8 both show the guard leader, and cases 11 and 12
                                // both show the hero, so speakers do not strictly alternate
                                // between statements.
                                tmp = new String[] {_Core.res.getString("dialogue_087_guard_leader_conversation_11")};
                                dialogueManager.setStatement(tmp, _Core.res.getString("guard_leader_revealed"), _Core.res.getAvatarKBitmap("guard_leader"));
                                break;
                            }

                            case 8: {
                                tmp = new String[] {
                                        _Core.res.getString("dialogue_087_guard_leader_conversation_12"),
                                        _Core.res.getString("dialogue_087_guard_leader_conversation_13")
                                };
                                dialogueManager.setStatement(tmp, _Core.res.getString("guard_leader_revealed"), _Core.res.getAvatarKBitmap("guard_leader"));
                                break;
                            }

                            case 9: {
                                tmp = new String[] {_Core.res.getString("dialogue_087_guard_leader_conversation_14")};
                                dialogueManager.setStatement(tmp, _Core.res.getString("hero"), _Core.res.getAvatarKBitmap("hero"));
                                break;
                            }

                            case 10: {
                                tmp = new String[] {
                                        _Core.res.getString("dialogue_087_guard_leader_conversation_15"),
                                        _Core.res.getString("dialogue_087_guard_leader_conversation_16")
                                };
                                dialogueManager.setStatement(tmp, _Core.res.getString("guard_leader_revealed"), _Core.res.getAvatarKBitmap("guard_leader"));
                                break;
                            }

                            case 11: {
                                tmp = new String[] {
                                        _Core.res.getString("dialogue_087_guard_leader_conversation_17"),
                                        _Core.res.getString("dialogue_087_guard_leader_conversation_18"),
                                        _Core.res.getString("dialogue_087_guard_leader_conversation_19"),
                                        _Core.res.getString("dialogue_087_guard_leader_conversation_20")
                                };
                                dialogueManager.setStatement(tmp, _Core.res.getString("hero"), _Core.res.getAvatarKBitmap("hero"));
                                break;
                            }

                            case 12: {
                                tmp = new String[] {_Core.res.getString("dialogue_087_guard_leader_conversation_21")};
                                dialogueManager.setStatement(tmp, _Core.res.getString("hero"), _Core.res.getAvatarKBitmap("hero"));
                                break;
                            }

                            case 13: {
                                tmp = new String[] {_Core.res.getString("dialogue_087_guard_leader_conversation_22")};
                                dialogueManager.setStatement(tmp, _Core.res.getString("guard_leader_revealed"), _Core.res.getAvatarKBitmap("guard_leader"));
                                break;
                            }

                            case 14: {
                                tmp = new String[] {
                                        _Core.res.getString("dialogue_087_guard_leader_conversation_23"),
                                        _Core.res.getString("dialogue_087_guard_leader_conversation_24"),
                                        _Core.res.getString("dialogue_087_guard_leader_conversation_25"),
                                        _Core.res.getString("dialogue_087_guard_leader_conversation_26")
                                };
                                dialogueManager.setStatement(tmp, _Core.res.getString("hero"), _Core.res.getAvatarKBitmap("hero"));
                                break;
                            }

                            case 15: {
                                tmp = new String[] {
                                        _Core.res.getString("dialogue_087_guard_leader_conversation_27"),
                                        _Core.res.getString("dialogue_087_guard_leader_conversation_28")
                                };
                                dialogueManager.setStatement(tmp, _Core.res.getString("guard_leader_revealed"), _Core.res.getAvatarKBitmap("guard_leader"));
                                break;
                            }

                            case 16: {
                                tmp = new String[] {
                                        _Core.res.getString("dialogue_087_guard_leader_conversation_29"),
                                        _Core.res.getString("dialogue_087_guard_leader_conversation_30")
                                };
                                dialogueManager.setStatement(tmp, _Core.res.getString("hero"), _Core.res.getAvatarKBitmap("hero"));
                                break;
                            }

                            case 17: {
                                tmp = new String[] {
                                        _Core.res.getString("dialogue_087_guard_leader_conversation_31"),
                                        _Core.res.getString("dialogue_087_guard_leader_conversation_32"),
                                        _Core.res.getString("dialogue_087_guard_leader_conversation_33"),
                                        _Core.res.getString("dialogue_087_guard_leader_conversation_34")
                                };
                                dialogueManager.setStatement(tmp, _Core.res.getString("guard_leader_revealed"), _Core.res.getAvatarKBitmap("guard_leader"));
                                break;
                            }
                        }

                        // Ends the outer switch; without it control would fall past the
                        // conversation case.
                        break;
                }
            }
        } else {
            // Only dialogue ID 1 opens a conversation; zero and any other non-negative ID do
            // nothing.
            switch (dialogueID) {
                case 1:

                    // The count 18 equals the opening statement set just below plus the seventeen
                    // follow-up statements set by cases 1 through 17 above.
                    dialogueManager.initDialogue("dialogue_087_guard_leader_conversation", 18);
                    String[] tmp = new String[]{_Core.res.getString("dialogue_087_guard_leader_conversation_1")};
                    dialogueManager.setStatement(tmp, _Core.res.getString("hero"), _Core.res.getAvatarKBitmap("hero"));
                    // Enabled only after the first statement is set, so the dialogue already holds
                    // its first line when it becomes visible.
                    dialogueManager.enableDialogue();
                    break;
            }
        }
    }

    @Override
    public void stageUpdate() {

        if (scriptManager.isRunning()) {
            scriptManager.getScriptID();
        }

        // Fires on the first update where the hero's x reaches -0.3. Starting from x = -0.8 and
        // walking east, the hero hits this before any other trigger can apply.
        if (!metGuardLeader && hero.getX() >= -0.3F) {
            npc(0).setBehaviour("following");
            // The flag is set before the calls that follow, so the block cannot run again while
            // the dialogue is open.
            metGuardLeader = true;
            clearEvents();
            // Stops the hero so movement does not continue under the dialogue.
            hero.halt();
            // Records a quest-progress string at the moment of the meeting.
            saveQuo(null, _Core.res.getString("quo_secondary_4_6b"));
            // Opens the conversation through the non-negative branch of manageDialogues; later
            // statements arrive through negative IDs.
            manageDialogues(1);
        }

        // Needs metGuardLeader, so moving south past y = -0.80 before the meeting does nothing;
        // the hero must cross x = -0.3 first.
        if (!faderLaunched && hero.getY() <= -0.80F && metGuardLeader) {
            faderLaunched = true;
            hero.halt();
            clearEvents();
            // Starts the fade with the values 4 and 60 as given.
            fader.start(4, 60);
            // Tags the fade with chooser 3, the value the trigger check below looks for before it
            // loads the next stage.
            fader.setStateChooser(3);
            playFinishSound();
        }

        // Checked on every update; a fade that triggers with a chooser other than 3 causes no
        // state change here.
        if (fader.trigger()) {
            if (fader.getStateChooser() == 3) {
                // Replaces the whole app state, handing the fader and the next stage name
                // "Act_3_014" to the Loading state.
                _Core.appState = new Loading(_Core, fader, "Act_3_014");
            }
        }
    }

    /**
     * Draws nothing of its own, leaving all rendering to the base stage.
     */
    @Override
    public void stageRender() {

    }
}

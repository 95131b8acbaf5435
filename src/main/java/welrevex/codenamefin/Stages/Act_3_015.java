/*
 * Builds a camp level laid out along a vertical path and runs a short one-way sequence as the
 * hero's Y coordinate falls from its start near the top. initLevel sets the level size, places
 * NPCs, scenery objects and path tiles, then asks the script manager for script 1, which positions
 * the hero and camera. On each update, stageUpdate compares the hero's Y with three thresholds,
 * each guarded by a one-shot flag. At 0 it opens the friend dialogue, at -0.8 it switches the
 * first NPC to neutral and opens the escort dialogue, and at -0.9 it starts the fader. Once the
 * fader fires with chooser 3, the app state becomes a Loading state for "Act_3_016".
 * manageDialogues opens a dialogue when given a positive ID, and advances the open dialogue
 * statement by statement when given a negative one.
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

/**
 * The three flags below are the only state this class adds to Stage, and stageUpdate uses them to
 * turn continuous position checks into single events.
 */
public class Act_3_015 extends Stage {
    /**
     * Set to true just before dialogue 1 opens, so the check at Y 0 fires once even though the
     * hero stays below that line on every later frame.
     */
    boolean metFriend = false;
    /**
     * Latches the Y -0.8 event so the first NPC's behaviour change and dialogue 2 happen only
     * once.
     */
    boolean escaped = false;
    /**
     * Latches the Y -0.9 event so the fader is started once and not restarted every frame while
     * the hero stays below that line.
     */
    boolean faderLaunched = false;

    /**
     * All setup happens in initLevel; the constructor only hands the state and core to Stage.
     */
    public Act_3_015(State state, Core core) {
        super(state, core);
    }

    @Override
    public void initLevel() {
        name = "Act_3_015";

        // These are assigned before finishInit so they are already in place when it is called.
        width = 1000f;
        height = 2000f;

        chanceToDrop = 30;

        // Called before the entity and space tool arrays are replaced below, so anything it
        // allocates in them is overwritten.
        finishInit(0.47f, -0.68f);

        // Starts from an empty entity array; every NPC and object below is appended through
        // addEntity.
        entities = new Entity[0];
        spaceTools = new SpaceTool[1];

        // The only space tool; its bounds are symmetric about the origin, -0.25 to 0.25 on the
        // first axis and -3 to 3 on the second.
        spaceTools[0] = new SpaceTool(-0.25f, -3f, 0.25f, 3f);

        // The first Npc added and the only one created with "following" behaviour; stageUpdate
        // later sets npc(0) to "neutral" at Y -0.8.
        addEntity(new Npc(_Core, this, camera, "guard_leader", 0.05f, 1f, "north", "guard_leader", "shortsword", "guard", "guard", false, "following", false, 999, 1, 1, 0, 0, 15, null, 0));

        // Placed at Y -0.051, just below the Y 0 line where stageUpdate opens the dialogue that
        // uses the heros_friend_2 name and the guard avatar.
        addEntity(new Npc(_Core, this, camera, "heros_friend", 0.1938f, -0.051000018f, "south", "guard", "shortsword", "guard", "guard", false, "neutral", false, 999, 1, 1, 0, 0, 5, null, 0));

        // Guards are placed in pairs sharing one Y value, here 0.1989, which matches the nearby
        // campfire at (-0.459, 0.1989).
        addEntity(new Npc(_Core, this, camera, "guard_1", -0.32639986f, 0.19889991f, "south", "guard", "shortsword", "guard", "guard", false, "neutral", false, 999, 1, 1, 0, 0, 5, null, 0));
        addEntity(new Npc(_Core, this, camera, "guard_2", -0.59159994f, 0.19889991f, "south", "guard", "shortsword", "guard", "guard", false, "neutral", false, 999, 1, 1, 0, 0, 5, null, 0));

        // Second pair at Y -0.612, next to the campfire at (-0.2754, -0.6375).
        addEntity(new Npc(_Core, this, camera, "guard_3", -0.17339996f, -0.6120007f, "south", "guard", "shortsword", "guard", "guard", false, "neutral", false, 999, 1, 1, 0, 0, 5, null, 0));
        addEntity(new Npc(_Core, this, camera, "guard_4", -0.39779982f, -0.6120007f, "south", "guard", "shortsword", "guard", "guard", false, "neutral", false, 999, 1, 1, 0, 0, 5, null, 0));

        // Third pair at Y 0.2958, the same Y as the campfire at (0.4386, 0.2958).
        addEntity(new Npc(_Core, this, camera, "guard_5", 0.2957999f, 0.29579997f, "south", "guard", "shortsword", "guard", "guard", false, "neutral", false, 999, 1, 1, 0, 0, 5, null, 0));
        addEntity(new Npc(_Core, this, camera, "guard_6", 0.57119995f, 0.29579997f, "south", "guard", "shortsword", "guard", "guard", false, "neutral", false, 999, 1, 1, 0, 0, 5, null, 0));

        // Each object receives its position twice, once in its constructor and again in addEntity,
        // so the two pairs must be kept equal when moving it. Trees pass 30 as the last
        // constructor argument, huts 40, and bushes, campfires and the herb 0.
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_4"), 0.3365999f, 0.9027014f, 30f), 0.3365999f, 0.9027014f);
        // Trees come in left and right pairs with mirrored X values flanking the path at X 0,
        // stepping down from Y 0.90 to 0.48.
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_4"), -0.3365999f, 0.8568013f, 30f), -0.3365999f, 0.8568013f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_4"), 0.37739986f, 0.749701f, 30f), 0.37739986f, 0.749701f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_4"), -0.42839983f, 0.67830086f, 30f), -0.42839983f, 0.67830086f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_4"), 0.39779985f, 0.55080056f, 30f), 0.39779985f, 0.55080056f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_4"), -0.36719987f, 0.4794004f, 30f), -0.36719987f, 0.4794004f);

        // Each hut has a campfire just beside it; here the campfire sits 0.0102 to the right and
        // 0.051 higher, at (0.4386, 0.2958).
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_hut"), 0.42839983f, 0.24479988f, 40f), 0.42839983f, 0.24479988f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_campfire"), 0.43859982f, 0.29579997f, 0f), 0.43859982f, 0.29579997f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_hut"), -0.46919978f, 0.15809993f, 40f), -0.46919978f, 0.15809993f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_campfire"), -0.45899978f, 0.19889991f, 0f), -0.45899978f, 0.19889991f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_hut"), 0.47939983f, -0.11729999f, 40f), 0.47939983f, -0.11729999f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_campfire"), 0.48959982f, -0.08160001f, 0f), 0.48959982f, -0.08160001f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_2"), -0.5405998f, -0.14789997f, 30f), -0.5405998f, -0.14789997f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_2"), 0.44879985f, -0.39780024f, 30f), 0.44879985f, -0.39780024f);

        // This campfire has no hut, and the integer 0 is widened to a float by Java.
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_campfire"), -0.2753999f, -0.63750076f, 0), -0.2753999f, -0.63750076f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_2"), -0.72420025f, -0.5253005f, 30f), -0.72420025f, -0.5253005f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_2"), -0.46919978f, -0.8721013f, 30f), -0.46919978f, -0.8721013f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_2"), 0.5507999f, -0.75990105f, 30f), 0.5507999f, -0.75990105f);

        // Bushes are scattered between X -0.235 and 0.245 at Y values from -0.76 to 0.918, next to
        // the central path.
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), -0.23459992f, -0.75990105f, 0f), -0.23459992f, -0.75990105f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.1938f, -0.67830086f, 0f), 0.1938f, -0.67830086f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.24479997f, -0.36210012f, 0f), 0.24479997f, -0.36210012f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), -0.20399994f, -0.44880033f, 0f), -0.20399994f, -0.44880033f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), -0.16319996f, -0.09689997f, 0f), -0.16319996f, -0.09689997f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), -0.16319996f, 0.27539995f, 0f), -0.16319996f, 0.27539995f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), -0.13259998f, 0.67830086f, 0f), -0.13259998f, 0.67830086f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.13260004f, 0.9180014f, 0f), 0.13260004f, 0.9180014f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_herb"), 0.08160003f, 0.5712006f, 0f), 0.08160003f, 0.5712006f);

        // Path tiles sit at X 0 and alternate world_path_1 and world_path_2 from Y 0.877 down to
        // -0.989. Most steps are about 0.17 apart, for example 0.8772 - 0.7038 = 0.1734, which
        // covers the stretch the hero walks from Y 0.9 past the -0.9 exit line.
        addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_1"), this), 0f, 0.8772013f);
        addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_2"), this), 0f, 0.7038009f);
        addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_1"), this), 0f, 0.54570055f);
        addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_2"), this), 0f, 0.37740016f);
        addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_1"), this), 0f, 0.2141999f);
        addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_2"), this), 0f, 0.045899987f);
        addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_1"), this), 0f, -0.11729999f);
        addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_2"), this), 0f, -0.28559998f);
        addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_1"), this), 0f, -0.43860033f);
        addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_2"), this), 0f, -0.59160066f);
        addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_1"), this), 0f, -0.749701f);
        addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_2"), this), 0f, -0.9027014f);
        // The last tile is only 0.0867 below the previous one, closing the path near the level's
        // lower end.
        addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_1"), this), 0f, -0.9894016f);

        // Requests script 1, the only ID that runScript handles in this stage.
        scriptManager.runScript(1);
    }

    @Override
    public void runScript(int ID) {
        // Runs for every script ID, including ones that have no branch here.
        clearEvents();

        if (ID == 1) {
            hudManager.manageCinematic("stop");

            // Y 0.9 is above all three stageUpdate thresholds (0, -0.8 and -0.9), so none of them
            // can fire at the start.
            hero.setX(0f);
            hero.setY(0.9f);
            // Centering only horizontally keeps the camera on the hero's X while its vertical
            // placement is left to Stage.
            centerCamera(hero.getX(), hero.getY(), Stage.Center.HORIZONTAL);
            hero.setDirection("north");

            // Stops the script right after one pass, so the setup runs once and does not repeat on
            // later frames.
            scriptManager.stopScript();
        }
    }

    /**
     * Dual role: a positive ID opens a new dialogue, and a negative ID advances whichever dialogue
     * is open, keyed by its description string and current statement number.
     */
    @Override
    public void manageDialogues(int ID) {
        if (ID < 0) {
            // Because && binds tighter than ||, this reads (visible && button triggered && ID ==
            // -1) || (visible && ID == -2). ID -2 advances without the button, and any other
            // negative ID does nothing.
            if (dialogueManager.returnVisibility() && dialogueProgressButton.checkTrigger() && ID == -1 || dialogueManager.returnVisibility() && ID == -2) {
                // Matches the description string passed to initDialogue in the positive-ID branch,
                // so the two strings must stay identical.
                switch (dialogueManager.getDialogueDescription()) {
                    case "dialogue_092_friend_met": {
                        // Each case prepares the statement set that follows set number N. Dialogue
                        // 092 is opened with a count of 12: the opening set plus cases 1 through
                        // 11 make 12 sets. Speakers alternate between the hero and the friend.
                        switch (dialogueManager.getCurrentStatement()) {
                            case 1: {
                                String[] statements = new String[] {
                                        _Core.res.getString("dialogue_092_friend_met_2")
                                };

                                dialogueManager.setStatement(statements, _Core.res.getString("hero"), _Core.res.getAvatarKBitmap("hero"));
                            }
                            break;

                            case 2: {
                                String[] statements = new String[] {
                                        _Core.res.getString("dialogue_092_friend_met_3"),
                                        _Core.res.getString("dialogue_092_friend_met_4")
                                };

                                // The friend uses the "guard" avatar, matching the guard
                                // appearance its Npc was built with.
                                dialogueManager.setStatement(statements, _Core.res.getString("heros_friend_2"), _Core.res.getAvatarKBitmap("guard"));
                            }
                            break;

                            case 3: {
                                String[] statements = new String[] {
                                        _Core.res.getString("dialogue_092_friend_met_5"),
                                        _Core.res.getString("dialogue_092_friend_met_6")
                                };

                                dialogueManager.setStatement(statements, _Core.res.getString("hero"), _Core.res.getAvatarKBitmap("hero"));
                            }
                            break;

                            case 4: {
                                String[] statements = new String[] {
                                        _Core.res.getString("dialogue_092_friend_met_7"),
                                        _Core.res.getString("dialogue_092_friend_met_8")
                                };

                                dialogueManager.setStatement(statements, _Core.res.getString("heros_friend_2"), _Core.res.getAvatarKBitmap("guard"));
                            }
                            break;

                            case 5: {
                                String[] statements = new String[] {
                                        _Core.res.getString("dialogue_092_friend_met_9")
                                };

                                dialogueManager.setStatement(statements, _Core.res.getString("hero"), _Core.res.getAvatarKBitmap("hero"));
                            }
                            break;

                            case 6: {
                                String[] statements = new String[] {
                                        _Core.res.getString("dialogue_092_friend_met_10"),
                                        _Core.res.getString("dialogue_092_friend_met_11"),
                                        _Core.res.getString("dialogue_092_friend_met_12")
                                };

                                dialogueManager.setStatement(statements, _Core.res.getString("heros_friend_2"), _Core.res.getAvatarKBitmap("guard"));
                            }
                            break;

                            case 7: {
                                String[] statements = new String[] {
                                        _Core.res.getString("dialogue_092_friend_met_13"),
                                        _Core.res.getString("dialogue_092_friend_met_14")
                                };

                                dialogueManager.setStatement(statements, _Core.res.getString("hero"), _Core.res.getAvatarKBitmap("hero"));
                            }
                            break;

                            case 8: {
                                String[] statements = new String[] {
                                        _Core.res.getString("dialogue_092_friend_met_15"),
                                        _Core.res.getString("dialogue_092_friend_met_16")
                                };

                                dialogueManager.setStatement(statements, _Core.res.getString("heros_friend_2"), _Core.res.getAvatarKBitmap("guard"));
                            }
                            break;

                            case 9: {
                                String[] statements = new String[] {
                                        _Core.res.getString("dialogue_092_friend_met_17"),
                                        _Core.res.getString("dialogue_092_friend_met_18"),
                                        _Core.res.getString("dialogue_092_friend_met_19"),
                                        _Core.res.getString("dialogue_092_friend_met_20")
                                };

                                // Four lines in one set, the longest hero turn in this dialogue.
                                dialogueManager.setStatement(statements, _Core.res.getString("hero"), _Core.res.getAvatarKBitmap("hero"));
                            }
                            break;

                            case 10: {
                                String[] statements = new String[] {
                                        _Core.res.getString("dialogue_092_friend_met_21")
                                };

                                dialogueManager.setStatement(statements, _Core.res.getString("heros_friend_2"), _Core.res.getAvatarKBitmap("guard"));
                            }
                            break;

                            case 11: {
                                String[] statements = new String[] {
                                        _Core.res.getString("dialogue_092_friend_met_22"),
                                        _Core.res.getString("dialogue_092_friend_met_23"),
                                        _Core.res.getString("dialogue_092_friend_met_24")
                                };

                                // Final set of dialogue 092; with no case 12, later statement
                                // numbers produce no new text here.
                                dialogueManager.setStatement(statements, _Core.res.getString("hero"), _Core.res.getAvatarKBitmap("hero"));
                            }
                            break;
                        }
                    }
                    break;

                    // Opened with a count of 6: the opening set plus cases 1 through 5 make 6
                    // sets, alternating between the hero and the guard leader.
                    case "dialogue_093_guard_leader_escort_complete": {
                        switch (dialogueManager.getCurrentStatement()) {
                            case 1: {
                                String[] statements = new String[] {
                                        _Core.res.getString("dialogue_093_guard_leader_escort_complete_5")
                                };

                                dialogueManager.setStatement(statements, _Core.res.getString("hero"), _Core.res.getAvatarKBitmap("hero"));
                            }
                            break;

                            case 2: {
                                String[] statements = new String[] {
                                        _Core.res.getString("dialogue_093_guard_leader_escort_complete_6"),
                                        _Core.res.getString("dialogue_093_guard_leader_escort_complete_7")
                                };

                                // Uses the guard_leader_revealed display name rather than the
                                // guard_leader NPC's own name, paired with the guard_leader
                                // avatar.
                                dialogueManager.setStatement(statements, _Core.res.getString("guard_leader_revealed"), _Core.res.getAvatarKBitmap("guard_leader"));
                            }
                            break;

                            case 3: {
                                String[] statements = new String[] {
                                        _Core.res.getString("dialogue_093_guard_leader_escort_complete_8")
                                };

                                dialogueManager.setStatement(statements, _Core.res.getString("hero"), _Core.res.getAvatarKBitmap("hero"));
                            }
                            break;

                            case 4: {
                                String[] statements = new String[] {
                                        _Core.res.getString("dialogue_093_guard_leader_escort_complete_9"),
                                        _Core.res.getString("dialogue_093_guard_leader_escort_complete_10"),
                                        _Core.res.getString("dialogue_093_guard_leader_escort_complete_11")
                                };

                                dialogueManager.setStatement(statements, _Core.res.getString("guard_leader_revealed"), _Core.res.getAvatarKBitmap("guard_leader"));
                            }
                            break;

                            case 5: {
                                String[] statements = new String[] {
                                        _Core.res.getString("dialogue_093_guard_leader_escort_complete_12")
                                };

                                // Last set of dialogue 093; any later statement number leaves this
                                // switch without a match.
                                dialogueManager.setStatement(statements, _Core.res.getString("hero"), _Core.res.getAvatarKBitmap("hero"));
                            }
                            break;
                        }
                    }
                    break;
                }
            }
        } else {
            // Positive IDs start a dialogue. Each case initialises it by description and set
            // count, fills the first statement set, and only then enables it, so it never shows
            // empty.
            switch (ID) {
                case 1: {
                    // 12 is the opening set plus the 11 follow-up cases handled above.
                    dialogueManager.initDialogue("dialogue_092_friend_met", 12);

                    String[] statements = new String[] {
                            _Core.res.getString("dialogue_092_friend_met_1")
                    };

                    dialogueManager.setStatement(statements, _Core.res.getString("heros_friend_2"), _Core.res.getAvatarKBitmap("guard"));

                    dialogueManager.enableDialogue();
                }
                break;

                case 2: {
                    // 6 is the opening set with four lines plus the five follow-up cases handled
                    // above.
                    dialogueManager.initDialogue("dialogue_093_guard_leader_escort_complete", 6);

                    String[] statements = new String[] {
                            _Core.res.getString("dialogue_093_guard_leader_escort_complete_1"),
                            _Core.res.getString("dialogue_093_guard_leader_escort_complete_2"),
                            _Core.res.getString("dialogue_093_guard_leader_escort_complete_3"),
                            _Core.res.getString("dialogue_093_guard_leader_escort_complete_4")
                    };

                    dialogueManager.setStatement(statements, _Core.res.getString("guard_leader_revealed"), _Core.res.getAvatarKBitmap("guard_leader"));

                    dialogueManager.enableDialogue();
                }
                break;
            }
        }
    }

    @Override
    public void stageUpdate() {
        if (scriptManager.isRunning()) {
            int scriptID = scriptManager.getScriptID();
        }

        // Triggers on the first update where the hero's Y is at or below 0. Starting from 0.9,
        // this is the first of the three lines crossed.
        if (!metFriend && hero.getY() <= 0f) {
            metFriend = true;

            // Halting and clearing events before opening the dialogue stops the hero mid-walk so
            // the conversation starts in place.
            hero.halt();

            clearEvents();

            manageDialogues(1);
        }

        // At Y -0.8 the first NPC, the only one created as "following", is made neutral and
        // halted, so it stays behind while the hero goes on.
        if (!escaped && hero.getY() <= -0.8f) {
            escaped = true;

            npc(0).setBehaviour("neutral");
            npc(0).halt();

            hero.halt();

            clearEvents();

            manageDialogues(2);
        }

        // The hero reaches -0.9 after -0.8, so in normal walking this runs after the escort
        // dialogue. If one update carried the hero from above 0 to below -0.9, all three blocks
        // would run in order in that single call.
        if (!faderLaunched && hero.getY() <= -0.9f) {
            faderLaunched = true;

            hero.halt();

            clearEvents();

            // Tags the fade with chooser 3 so the check below reacts only to this fade.
            fader.start(4, 60);
            fader.setStateChooser(3);
            playFinishSound();
        }

        // Checked on every update, whatever the flags. Once the fader fires with chooser 3, the
        // app state is replaced by Loading for "Act_3_016", which ends this stage.
        if (fader.trigger() && fader.getStateChooser() == 3) {
            _Core.appState = new Loading(_Core, fader, "Act_3_016");
        }
    }

    /**
     * Draws nothing beyond what Stage renders itself.
     */
    @Override
    public void stageRender() {

    }
}

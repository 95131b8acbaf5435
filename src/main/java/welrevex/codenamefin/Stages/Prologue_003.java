/*
 * Builds and runs a scripted prologue scene: initLevel fills a 1000 by 1000 stage with a following
 * companion, a hut, trees, bushes, herbs, a well, a dead-elder prop and path textures, then starts
 * script 1. stageUpdate is polled repeatedly and walks a chain of numbered scripts through
 * scriptManager, each step waiting on the hero's coordinates, dialogue visibility or the
 * cinematicState string before stopping itself and starting the next. Two position triggers
 * outside the script switch fire once each, guarded by boolean flags, and start scripts 2 and 4.
 * manageDialogues opens dialogues for non-negative IDs and, for negative IDs, advances the elder
 * conversation one statement at a time. Script 5 starts the fader with chooser 3, and when it
 * triggers the app state becomes a Loading state for "Act_1_001".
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

/**
 * Stage for the prologue scene; its four flags hold the scene's progress between calls to
 * stageUpdate.
 */
public class Prologue_003 extends Stage {
    /**
     * Set on the first pass through script 1 so saveQuo runs once, not on every update while
     * script 1 is running.
     */
    boolean savedQuo = false;
    boolean realizedWhatIsGoingOn = false; //check if player realized what has happened
    /**
     * Set in script 3 when the elder dialogue opens, and required by the escape trigger in
     * stageUpdate, so the escape cannot start before that conversation.
     */
    boolean talkedWithElder = false; //check if player talked with Elder
    /**
     * Keeps the escape trigger from restarting script 4 on later updates while the hero is still
     * inside the trigger area.
     */
    boolean startedEscapingTheHut = false; //check if the player has started escaping

    /**
     * Only forwards state and core to Stage; the scene content is built in initLevel.
     */
    public  Prologue_003(State state, Core core) {
        super(state, core);
    }

    @Override
    public void initLevel() {
        name = "Prologue_003";
        // Width also scales the per-update step in script 2, which divides by width * 2.
        width = 1000f;
        height = 1000f;
        this.chanceToDrop = 0;

        finishInit(0.45f, -0.3f);

        //Initialize arrays of references
        this.entities = new Entity[0];

        //Add items to the array
        this.spaceTools = new SpaceTool[] {
                new SpaceTool(-0.6f, -1.5f, 0.5f, 1.5f)
        };

        // The companion starts at (0.05, 1.5), just beside the hero's scripted start at (0.02,
        // 1.3), with the "following" mode string; unlike the props below, this addEntity call
        // takes no separate coordinates.
        addEntity(
                new Npc(_Core, this, camera, _Core.res.getString("companion"),
                        0.05f,
                        1.5f, "north", "companion",
                        "sabre", "leather", "leather", true, "following",
                        false, 9999, 1, 2, 0, 10, 0, null, 0)

        );

        // Each prop gives the same x and y twice, once to the Object constructor and once to
        // addEntity, and every pair in this method matches; when moving a prop, change both. The
        // trailing constructor float is 30 for the hut, trees and the first herb, 10 for the dead
        // elder and 0 for the bushes and the second herb.
        addEntity(
                new Object(_Core, this, _Core.res.getWorldKBitmap("world_hut"), 0.010199999f, -0.56099993f, 30f),
                0.010199999f, -0.56099993f
        );

        addEntity(
                new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_4"), -0.36719987f, 0.15299997f, 30f),
                -0.36719987f, 0.15299997f
        );

        addEntity(
                new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_4"), -0.44879982f, 0.612f, 30f),
                -0.44879982f, 0.612f
        );

        addEntity(
                new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_4"), 0.4997998f, -0.49979982f, 30f),
                0.4997998f, -0.49979982f
        );

        addEntity(
                new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_4"), 0.7548004f, -0.22439998f, 30f),
                0.7548004f, -0.22439998f
        );

        addEntity(
                new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_4"), 0.7956005f, -0.8058005f, 30f),
                0.7956005f, -0.8058005f
        );

        addEntity(
                new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_4"), 0.6222001f, 0.07139997f, 30f),
                0.6222001f, 0.07139997f
        );

        addEntity(
                new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_4"), 0.7650004f, 0.38759983f, 30f),
                0.7650004f, 0.38759983f
        );

        addEntity(
                new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_4"), 0.5507999f, 0.7446003f, 30f),
                0.5507999f, 0.7446003f
        );

        addEntity(
                new Object(_Core, this, _Core.res.getWorldKBitmap("world_herb"), 0.24479997f, 0.36719984f, 30f),
                0.24479997f, 0.36719984f
        );

        addEntity(
                new Object(_Core, this, _Core.res.getWorldKBitmap("world_well"), 0.27539995f, -0.3671999f, 30f),
                0.27539995f, -0.3671999f
        );

        // The dead elder sits at y -0.4182, directly on the first path texture and just past the y
        // -0.3 point where script 3 halts the hero to start the elder dialogue.
        addEntity(
                new Object(_Core, this, _Core.res.getWorldKBitmap("dead_elder"), 0.020400029f, -0.41819987f, 10f),
                0.020400029f, -0.41819987f
        );

        addEntity(
                new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_4"), -0.8262005f, -0.12240004f, 30f),
                -0.8262005f, -0.12240004f
        );

        addEntity(
                new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_4"), -0.93840075f, -0.6018f, 30f),
                -0.93840075f, -0.6018f
        );

        //bushes
        addEntity(
                new Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.22439998f, 0.80580044f, 0f),
                0.22439998f, 0.80580044f
        );

        // Bushes, like the second herb and unlike the trees, pass 0 as the trailing constructor
        // float.
        addEntity(
                new Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), -0.16319996f, 0.6528001f, 0f),
                -0.16319996f, 0.6528001f
        );

        addEntity(
                new Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.40799987f, 0.16319996f, 0f),
                0.40799987f, 0.16319996f
        );

        addEntity(
                new Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.31619993f, 0.13259998f, 0f),
                0.31619993f, 0.13259998f
        );

        addEntity(
                new Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.3569999f, -0.39779988f, 0f),
                0.3569999f, -0.39779988f
        );

        addEntity(
                new Object(_Core, this, _Core.res.getWorldKBitmap("world_herb"), -0.2651999f, -0.3875999f, 0f),
                -0.2651999f, -0.3875999f
        );

        // Last tree prop, at the bottom edge of the scene below the well.
        addEntity(
                new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_4"), 0.24479997f, -0.9282008f, 30f),
                0.24479997f, -0.9282008f
        );

        //Texturing
        addTexture(
                new Texture(_Core.res.getWorldKBitmap("world_path_1"), this),
                0.020399999f, -0.41819987f
        );

        // Path pieces at x 0.0204 alternate world_path_1 and world_path_2, with y gaps of about
        // 0.34 to 0.43 (-0.418, -0.082, 0.347, 0.724), forming the vertical path the hero follows
        // along x 0.02.
        addTexture(
                new Texture(_Core.res.getWorldKBitmap("world_path_2"), this),
                0.020399999f, -0.08160003f
        );

        addTexture(
                new Texture(_Core.res.getWorldKBitmap("world_path_1"), this),
                0.020399999f, 0.34679985f
        );

        addTexture(
                new Texture(_Core.res.getWorldKBitmap("world_path_2"), this),
                0.020399999f, 0.72420025f
        );

        // A second path column at x -0.4896 runs from y -0.918 to -0.541, in the lower-left area
        // covered by the escape trigger (x <= -0.2, y <= -0.6).
        addTexture(
                new Texture(_Core.res.getWorldKBitmap("world_path_1"), this),
                -0.48959976f, -0.91800076f
        );

        addTexture(
                new Texture(_Core.res.getWorldKBitmap("world_path_2"), this),
                -0.48959976f, -0.5405999f
        );

        // Starts script 1; stageUpdate then follows progress through scriptManager.getScriptID()
        // until script 1 stops itself.
        scriptManager.runScript(1);
    }

    /**
     * Handles only script ID 1 here; any other ID does nothing in this method.
     */
    @Override
    public void runScript(int scriptID) {
        if (scriptID == 1) {
            //set hero's position
            hero.setX(0.02f);
            // Starting at y 1.3 leaves 0.5 to run before script 1 halts the hero at y <= 0.8;
            // running north lowers y in this stage, as every threshold waits for y to fall.
            hero.setY(1.3f);

            //run hero
            hero.setDirection("north");
            hero.run();

            // Uses Center.HORIZONTAL here, whereas script 2 re-centres with Center.BOTH after
            // snapping the hero's x.
            centerCamera(hero.getX(), hero.getY(), Center.HORIZONTAL);
        }
    }

    /**
     * Non-negative IDs open a dialogue (1 on arrival, 2 on the realization, 3 for the elder);
     * negative IDs advance whichever dialogue is open.
     */
    @Override
    public void manageDialogues(int dialogueID) {
        if (dialogueID >= 0) {
            if (dialogueID == 1) {
                // The second argument is the statement count; the single-line dialogues pass 1.
                dialogueManager.initDialogue("dialogue_010_elder_hut_arrival", 1);
                String[] statement_001 = new String[] {
                        _Core.res.getString("dialogue_010_elder_hut_arrival_1")
                };
                dialogueManager.setStatement(statement_001, _Core.res.getString("hero"), _Core.res.getAvatarKBitmap("hero"));
                dialogueManager.enableDialogue();
            } else if (dialogueID == 2) {
                // Opened by the realization trigger in stageUpdate at the same moment script 2
                // starts, which waits for this dialogue to close.
                dialogueManager.initDialogue("dialogue_011_realization_of_murder", 1);
                String[] statement_001 = new String[] {
                        _Core.res.getString("dialogue_011_realization_of_murder_1")
                };
                dialogueManager.setStatement(statement_001, _Core.res.getString("hero"), _Core.res.getAvatarKBitmap("hero"));
                dialogueManager.enableDialogue();
            } else if (dialogueID == 3) {
                // 17 statements: this opening elder line plus the sixteen follow-ups set in cases
                // 1 to 16 below.
                dialogueManager.initDialogue("dialogue_012_dialogue_with_elder", 17);
                String[] statement_001 = new String[] {
                        _Core.res.getString("dialogue_012_dialogue_with_elder_1")
                };
                dialogueManager.setStatement(statement_001, _Core.res.getString("elder"), _Core.res.getAvatarKBitmap("elder"));
                dialogueManager.enableDialogue();
            }
        } else {
            //put hudButtons here that will trigger dialogue transition or dialogue finalization
            if ((  (dialogueManager.returnVisibility() && dialogueProgressButton.checkTrigger())  &&  dialogueID == -1)
                    || (dialogueManager.returnVisibility() && dialogueID == -2)) {

                // Only the elder dialogue has follow-up statements; the single-statement dialogues
                // fall to default and nothing is set here.
                switch (dialogueManager.getDialogueDescription()) {
                    case "dialogue_012_dialogue_with_elder":
                        // Case n loads the statement after statement n; for example case 1,
                        // following the opening line _1, loads the hero's line _2. The string key
                        // numbers run on across cases, so case 2 uses _3 to _5 and case 3
                        // continues at _6.
                        switch (dialogueManager.getCurrentStatement()) {
                            case 1:
                                //Hero:
                                String[] statement_002 = new String[] {
                                        _Core.res.getString("dialogue_012_dialogue_with_elder_2")
                                };

                                dialogueManager.setStatement(statement_002, _Core.res.getString("hero"), _Core.res.getAvatarKBitmap("hero"));
                                break;

                            case 2:
                                //Elder:
                                String[] statement_003 = new String[] {
                                    _Core.res.getString("dialogue_012_dialogue_with_elder_3"),
                                    _Core.res.getString("dialogue_012_dialogue_with_elder_4"),
                                    _Core.res.getString("dialogue_012_dialogue_with_elder_5")
                                };

                                // One statement can hold several strings shown under the same
                                // speaker and avatar.
                                dialogueManager.setStatement(statement_003, _Core.res.getString("elder"), _Core.res.getAvatarKBitmap("elder"));
                                break;

                            case 3:
                                //Hero:
                                String[] statement_004 = new String[] {
                                    _Core.res.getString("dialogue_012_dialogue_with_elder_6"),
                                    _Core.res.getString("dialogue_012_dialogue_with_elder_7"),
                                    _Core.res.getString("dialogue_012_dialogue_with_elder_8"),
                                    _Core.res.getString("dialogue_012_dialogue_with_elder_9")
                                };

                                dialogueManager.setStatement(statement_004, _Core.res.getString("hero"), _Core.res.getAvatarKBitmap("hero"));
                                break;

                            case 4:
                                //Elder:
                                String[] statement_005 = new String[] {
                                    _Core.res.getString("dialogue_012_dialogue_with_elder_10"),
                                    _Core.res.getString("dialogue_012_dialogue_with_elder_11")
                                };

                                dialogueManager.setStatement(statement_005, _Core.res.getString("elder"), _Core.res.getAvatarKBitmap("elder"));
                                break;

                            // Cases 4, 5 and 6 are all elder statements, split into separate steps
                            // so the speaker keeps talking across several presses.
                            case 5:
                                //Elder:
                                String[] statement_006 = new String[] {
                                    _Core.res.getString("dialogue_012_dialogue_with_elder_12"),
                                    _Core.res.getString("dialogue_012_dialogue_with_elder_13"),
                                    _Core.res.getString("dialogue_012_dialogue_with_elder_14"),
                                    _Core.res.getString("dialogue_012_dialogue_with_elder_15")
                                };

                                dialogueManager.setStatement(statement_006, _Core.res.getString("elder"), _Core.res.getAvatarKBitmap("elder"));
                                break;

                            case 6:
                                //Elder:
                                String[] statement_007 = new String[] {
                                    _Core.res.getString("dialogue_012_dialogue_with_elder_16"),
                                    _Core.res.getString("dialogue_012_dialogue_with_elder_17")
                                };

                                dialogueManager.setStatement(statement_007, _Core.res.getString("elder"), _Core.res.getAvatarKBitmap("elder"));
                                break;

                            case 7:
                                //Hero:
                                String[] statement_008 = new String[] {
                                    _Core.res.getString("dialogue_012_dialogue_with_elder_18")
                                };

                                dialogueManager.setStatement(statement_008, _Core.res.getString("hero"), _Core.res.getAvatarKBitmap("hero"));
                                break;

                            case 8:
                                //Elder:
                                String[] statement_009 = new String[] {
                                    _Core.res.getString("dialogue_012_dialogue_with_elder_19"),
                                    _Core.res.getString("dialogue_012_dialogue_with_elder_20")
                                };

                                dialogueManager.setStatement(statement_009, _Core.res.getString("elder"), _Core.res.getAvatarKBitmap("elder"));
                                break;

                            case 9:
                                //Elder:
                                String[] statement_0010 = new String[] {
                                    _Core.res.getString("dialogue_012_dialogue_with_elder_21"),
                                    _Core.res.getString("dialogue_012_dialogue_with_elder_22"),
                                    _Core.res.getString("dialogue_012_dialogue_with_elder_23")
                                };

                                dialogueManager.setStatement(statement_0010, _Core.res.getString("elder"), _Core.res.getAvatarKBitmap("elder"));
                                break;
                            case 10:
                                //Hero:
                                String[] statement_0011 = new String[] {
                                    _Core.res.getString("dialogue_012_dialogue_with_elder_24")
                                };

                                dialogueManager.setStatement(statement_0011, _Core.res.getString("hero"), _Core.res.getAvatarKBitmap("hero"));
                                break;

                            case 11:
                                //Elder:
                                String[] statement_0012 = new String[] {
                                    _Core.res.getString("dialogue_012_dialogue_with_elder_25"),
                                    _Core.res.getString("dialogue_012_dialogue_with_elder_26")
                                };

                                dialogueManager.setStatement(statement_0012, _Core.res.getString("elder"), _Core.res.getAvatarKBitmap("elder"));
                                break;

                            case 12:
                                //Hero:
                                String[] statement_0013 = new String[] {
                                    _Core.res.getString("dialogue_012_dialogue_with_elder_27"),
                                    _Core.res.getString("dialogue_012_dialogue_with_elder_28"),
                                    _Core.res.getString("dialogue_012_dialogue_with_elder_29"),
                                    _Core.res.getString("dialogue_012_dialogue_with_elder_30")
                                };

                                dialogueManager.setStatement(statement_0013, _Core.res.getString("hero"), _Core.res.getAvatarKBitmap("hero"));
                                break;

                            // Case 13 is a second hero statement in a row, with keys _31, _31b and
                            // _31c continuing from case 12.
                            case 13:
                                //Hero:
                                String[] statement_0014 = new String[] {
                                    _Core.res.getString("dialogue_012_dialogue_with_elder_31"),
                                    _Core.res.getString("dialogue_012_dialogue_with_elder_31b"),
                                    _Core.res.getString("dialogue_012_dialogue_with_elder_31c")
                                };

                                dialogueManager.setStatement(statement_0014, _Core.res.getString("hero"), _Core.res.getAvatarKBitmap("hero"));
                                break;

                            case 14:
                                //Elder:
                                String[] statement_0015 = new String[] {
                                    _Core.res.getString("dialogue_012_dialogue_with_elder_32"),
                                    _Core.res.getString("dialogue_012_dialogue_with_elder_33"),
                                    _Core.res.getString("dialogue_012_dialogue_with_elder_34"),
                                    _Core.res.getString("dialogue_012_dialogue_with_elder_35")
                                };

                                dialogueManager.setStatement(statement_0015, _Core.res.getString("elder"), _Core.res.getAvatarKBitmap("elder"));
                                break;

                            case 15:
                                //Hero:
                                String[] statement_0016 = new String[] {
                                    _Core.res.getString("dialogue_012_dialogue_with_elder_36"),
                                    _Core.res.getString("dialogue_012_dialogue_with_elder_37"),
                                    _Core.res.getString("dialogue_012_dialogue_with_elder_38")
                                };

                                dialogueManager.setStatement(statement_0016, _Core.res.getString("hero"), _Core.res.getAvatarKBitmap("hero"));
                                break;

                            // Case 16 loads the seventeenth and last statement declared at
                            // initDialogue.
                            case 16:
                                //Elder:
                                String[] statement_0017 = new String[] {
                                    _Core.res.getString("dialogue_012_dialogue_with_elder_39")
                                };

                                dialogueManager.setStatement(statement_0017, _Core.res.getString("elder"), _Core.res.getAvatarKBitmap("elder"));
                                break;

                            // Statement 17 or higher has no follow-up here.
                            default:
                                break;
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Polled repeatedly: the script switch runs first, then the two one-shot position triggers,
     * then the fader check.
     */
    @Override
    public void stageUpdate() {
        //Scripts
        if (scriptManager.isRunning()) {
            // Scripts 1 to 5 are handled below; script 6, started by script 5, has no case, so it
            // runs with no action while the fader completes.
            switch (scriptManager.getScriptID()) {
                case 1:
                    if (!savedQuo) {
                        savedQuo = true;
                        // The first argument is passed as null, while script 3 passes both
                        // arguments.
                        saveQuo(null, _Core.res.getString("quo_secondary_2_2"));
                    }

                    //listen for hero's coordinate
                    if (hero.getY() <= 0.8f) {
                        // Halting and stopping the cinematic happen while cinematicState reads
                        // "running"; the dialogue waits for a later update that reads "disabled",
                        // so the two steps can fall on different updates.
                        if (cinematicState.equals("running")) {
                            hero.halt();
                            hudManager.manageCinematic("stop");
                        }

                        //script should start entire cutscene
                        if (cinematicState.equals("disabled")) {
                            manageDialogues(1);
                            scriptManager.stopScript();
                        }
                    }
                    break;

                // Started by the realization trigger; waits until dialogue 2 is closed, then
                // steers the hero horizontally onto the path at x 0.02.
                case 2:

                    //check if dialogue is disabled and position
                    if (!dialogueManager.returnVisibility()) {
                        hudManager.manageCinematic("start");

                        if (hero.getX() > 0.02f) {
                            //hero moves into the left
                            hero.setDirection("west");
                            hero.run();

                            // The snap distance is one update's step, (camSpeed + camSpeed * speed
                            // / 50) / (width * 2); with a camera speed of 5 and a speed attribute
                            // of 50 that is (5 + 5) / 2000 = 0.005, so within 0.005 of 0.02 the
                            // hero is set to exactly 0.02 instead of stepping past it.
                            if (hero.getX() < (camera.getSpeed() + camera.getSpeed() * (hero.getAttribute("speed")/50f)) / (width * 2f) + 0.02f) {
                                hero.setX(0.02f);
                                centerCamera(hero.getX(), hero.getY(), Center.BOTH);
                            }
                        }

                        // Checked after the west branch, so a snap above leaves x at 0.02 and this
                        // branch is skipped in the same update.
                        if (hero.getX() < 0.02f) {
                            //hero moves into the right
                            hero.setDirection("east");
                            hero.run();

                            if (hero.getX() > 0.02f - (camera.getSpeed() + camera.getSpeed() * (hero.getAttribute("speed")/50f)) / (width * 2f)) {
                                hero.setX(0.02f);
                                centerCamera(hero.getX(), hero.getY(), Center.BOTH);
                            }
                        }

                        // The exact equality is met because the snaps set x to 0.02f; without them
                        // the two branches above would keep reversing the hero instead of reaching
                        // this test.
                        if (hero.getX() == 0.02f) {
                            hero.halt();
                            hero.setDirection("north");
                            hero.run();

                            // The hero is already running north, and script 3 only watches its y.
                            scriptManager.stopScript();
                            scriptManager.runScript(3);
                        }
                    }
                    break;

                case 3:

                    // Stops at y -0.3, just before the dead elder at y -0.418.
                    if (hero.getY() <= -0.3f) {
                        // Here and in script 4 the check is for "enabled", while script 1 checks
                        // "running".
                        if (cinematicState.equals("enabled")) {
                            hero.halt();
                            hudManager.manageCinematic("stop");
                        }

                        if (cinematicState.equals("disabled")) {
                            // Sets both quest texts, opens the elder dialogue and sets
                            // talkedWithElder, which unlocks the escape trigger below.
                            saveQuo(_Core.res.getString("quo_primary_3"), _Core.res.getString("quo_secondary_3_1"));
                            manageDialogues(3);
                            talkedWithElder = true;
                            scriptManager.stopScript();
                        }
                    }
                    break;

                // Started by the escape trigger after it requests a cinematic start; waits for
                // cinematicState to read "enabled" before running the hero north and chaining to
                // script 5.
                case 4:

                    if (cinematicState.equals("enabled")) {
                        hero.setDirection("north");
                        hero.run();

                        scriptManager.stopScript();
                        scriptManager.runScript(5);
                    }
                    break;

                case 5:
                    // Since the escape trigger needs y <= -0.6, the hero only has to run a little
                    // further north to reach -0.65.
                    if (hero.getY() <= -0.65f) {
                        fader.start(6, 60);
                        // Chooser 3 matches the case in the fader.trigger switch below, which
                        // loads "Act_1_001".
                        fader.setStateChooser(3);
                        scriptManager.stopScript();
                        scriptManager.runScript(6);
                        // The finish sound and achievement run once, because script 5 is stopped
                        // and replaced by script 6 on this same update.
                        playFinishSound();
                        _Core.activity.unlockAchievement("finished_prologue");
                    }
                    break;

                default:
                    break;
            }
        }

        // Outside the script switch, so it fires the first time y reaches 0 whatever script is
        // running; the flag keeps it from repeating.
        if (!realizedWhatIsGoingOn && hero.getY() <= 0f) {
            realizedWhatIsGoingOn = true;

            hero.halt();
            // Clears events before the realization dialogue opens and script 2 takes over the
            // hero's movement.
            clearEvents();

            manageDialogues(2);
            scriptManager.runScript(2);
        }

        // Fires once, only after the elder dialogue has opened and only when the hero is in the
        // lower-left area (x <= -0.2, y <= -0.6), near the second path column at x -0.49.
        if (!startedEscapingTheHut && talkedWithElder && hero.getX() <= -0.2f && hero.getY() <= -0.6f) {
            hero.halt();
            clearEvents();

            hudManager.manageCinematic("start");
            startedEscapingTheHut = true;
            scriptManager.runScript(4);
        }

        // Only chooser 3, set in script 5, replaces _Core.appState, with a Loading state for
        // "Act_1_001"; any other chooser value is ignored.
        if (fader.trigger()) {
            switch (fader.getStateChooser()) {
                case 3:
                    _Core.appState = new Loading(_Core, fader, "Act_1_001");
                    break;

                default: break;
            }
        }
    }

    /**
     * Draws nothing for this stage.
     */
    @Override
    public void stageRender() {

    }
}

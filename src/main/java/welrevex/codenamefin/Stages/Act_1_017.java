/*
 * Runs the hermit stage. initLevel lays out trees, bushes and a sprite from the NPC set named
 * "dead", then script 1 sets the hero at x 0.8 facing west. Walking past x -0.15 opens the
 * hermit's one-line call for help and starts script 2. stageUpdate holds script 2 until that
 * dialogue box is gone and then replaces it with script 3. Script 3 walks the hero north under a
 * cinematic to y -0.1, or skips the walk if the hero is already north of y -0.08, and then opens
 * the long dialogue with the hermit. manageDialogues builds both dialogues and, on each progress
 * event, loads the next group of strings by statement number. Passing x -0.8 fades out and loads
 * Act_1_018.
 */
package welrevex.codenamefin.Stages;

import welrevex.codenamefin.Core;
import welrevex.codenamefin.States.Loading;
import welrevex.codenamefin.System.Entity;
import welrevex.codenamefin.System.SpaceTool;
import welrevex.codenamefin.System.Stage;
import welrevex.codenamefin.System.State;

/**
 * Meeting hermit
 */
public class Act_1_017 extends Stage
{
    // Variables
    boolean metHurt = false;
    /**
     * Guards the exit fade so fader.start runs once, on the first update with the hero at x -0.8
     * or less.
     */
    boolean faderLaunched = false;

    public Act_1_017(State _state, Core _Core)
    {
        super(_state, _Core);
    }

    @Override public void initLevel()
    {
        name = "Act_1_017";

        width = 1000f;
        height = 1000f;
        chanceToDrop = 30;

        finishInit(-0.03f, 0.37f);

        // The array starts empty and each piece of scenery below is appended through addEntity,
        // which takes the same x and y again as its own arguments.
        entities = new Entity[0];

        spaceTools = new SpaceTool[1];
        spaceTools[0] = new SpaceTool(-3f, -0.3f, 3f, 0.3f);

        // BARRIER / FURNITURE
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_2"), 0.6834002f, -0.3161999f, 30), 0.6834002f, -0.3161999f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_2"), 0.15300003f, -0.23459995f, 30), 0.15300003f, -0.23459995f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_2"), -0.4385998f, -0.3263999f, 30), -0.4385998f, -0.3263999f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_2"), -0.7548003f, 0.6324001f, 30), -0.7548003f, 0.6324001f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_2"), -0.12239998f, 0.73440033f, 30), -0.12239998f, 0.73440033f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_2"), 0.6018f, 0.7752004f, 30), 0.6018f, 0.7752004f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_herb"), 0.48959982f, -0.17339996f, 0), 0.48959982f, -0.17339996f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.87720066f, -0.2651999f, 0), 0.87720066f, -0.2651999f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.3569999f, -0.39779982f, 0), 0.3569999f, -0.39779982f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), -0.21419993f, -0.2855999f, 0), -0.21419993f, -0.2855999f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), -0.8262005f, -0.4079998f, 0), -0.8262005f, -0.4079998f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), -0.4181998f, 0.1938f, 0), -0.4181998f, 0.1938f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.25499997f, 0.28559995f, 0), 0.25499997f, 0.28559995f);
        // A still sprite from the NPC bitmaps is placed as a plain Object with value 100, where
        // the trees here use 30 and the bushes 0. It lies a little west of the x -0.15 line where
        // the hermit's call for help opens.
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getNPCKBitmap("dead"), -0.31619987f, -0.18359995f, 100), -0.31619987f, -0.18359995f);

        // Script 1 finishes at once in runScript; scripts 2 and 3 start later from stageUpdate.
        scriptManager.runScript(1);
    }

    @Override public void stageRender() {}

    @Override public void runScript(int _scriptID)
    {
        switch(_scriptID)
        {
            case 1: // Start scene
            {
                // Only ends a cinematic that cinematicState reports as running.
                if(cinematicState.equals("running"))
                    hudManager.manageCinematic("stop");

                hero.setX(0.8f);
                hero.setY(0f);
                centerCamera(hero.getX(), hero.getY(), Stage.Center.VERTICAL);
                hero.setDirection("west");

                scriptManager.stopScript();
                break;
            }
            // Script 3 starts from stageUpdate when the first dialogue closes. Example: a hero at
            // y 0 gets a cinematic walk north that stageUpdate ends at y -0.1. A hero already at y
            // -0.09 skips the walk and gets dialogue 2 straight away, with the script stopped
            // here.
            case 3:
            {
                if(hero.getY() >= -0.08f)
                {
                    hudManager.manageCinematic("start");
                    hero.setDirection("north");
                    hero.run();
                }
                else
                {
                    // No walk happens on this branch, so no cinematic is started and the dialogue
                    // opens where the hero stands.
                    manageDialogues(2);
                    scriptManager.stopScript();
                }
                break;
            }
        }
    }

    /**
     * Positive IDs open a dialogue with its first group of strings. -1 and -2 advance the open
     * dialogue, and the inner switches pick the next group from the dialogue description and the
     * current statement number.
     */
    @Override public void manageDialogues(int dialogueID)
    {
        switch (dialogueID)
        {
            case 1:
            {
                // One group with a single string from the hermit, shown under the hermit_unknown
                // name string; the count 1 matches that single group.
                dialogueManager.initDialogue("dialogue_038_hermit_help", 1);

                String[] statementsT_1=
                        {
                                _Core.res.getString("dialogue_038_hermit_help_1")
                        };
                dialogueManager.setStatement(statementsT_1, _Core.res.getString("hermit_unknown"), _Core.res.getAvatarKBitmap("hermit"));

                dialogueManager.enableDialogue();
                break;
            }
            case 2:
            {
                // The 8 equals the number of statement groups this dialogue uses: this opening
                // string plus the groups set for statements 1 to 7 in the -1/-2 case below. The
                // dialogues in Act_1_018 follow the same count.
                dialogueManager.initDialogue("dialogue_039_hermit_dialogue", 8);

                String[] statementsT_2=
                        {
                                _Core.res.getString("dialogue_039_hermit_dialogue_1")
                        };
                // The hero speaks the first group; the speaker for each later group is set case by
                // case below.
                dialogueManager.setStatement(statementsT_2, _Core.res.getString("hero"), _Core.res.getAvatarKBitmap("hero"));

                dialogueManager.enableDialogue();
                break;
            }
            case -1:
            case -2:
            {
                // -1 advances only on a progress-button press while the box is visible; -2 needs
                // just visibility. Either way the current statement number picks the next group to
                // load.
                if ((dialogueManager.returnVisibility() && dialogueProgressButton.checkTrigger() && dialogueID == -1) || (dialogueManager.returnVisibility() && dialogueID == -2))
                {
                    switch (dialogueManager.getDialogueDescription())
                    {
                        case "dialogue_039_hermit_dialogue":
                        {
                            // Each statement number maps to the next group. Example: case 1 loads
                            // hermit strings 2 to 4 after the hero's opening string 1, and case 7
                            // loads the hero's strings 18 and 19, the last of the 19.
                            switch (dialogueManager.getCurrentStatement())
                            {
                                case 1:
                                {
                                    String[] statementsT_2=
                                            {
                                                    _Core.res.getString("dialogue_039_hermit_dialogue_2"),
                                                    _Core.res.getString("dialogue_039_hermit_dialogue_3"),
                                                    _Core.res.getString("dialogue_039_hermit_dialogue_4")
                                            };
                                    dialogueManager.setStatement(statementsT_2, _Core.res.getString("hermit_unknown"), _Core.res.getAvatarKBitmap("hermit"));
                                    break;
                                }
                                case 2:
                                {
                                    String[] statementsT_3=
                                            {
                                                    _Core.res.getString("dialogue_039_hermit_dialogue_5"),
                                                    _Core.res.getString("dialogue_039_hermit_dialogue_6"),
                                                    _Core.res.getString("dialogue_039_hermit_dialogue_7")
                                            };
                                    dialogueManager.setStatement(statementsT_3, _Core.res.getString("hero"), _Core.res.getAvatarKBitmap("hero"));
                                    break;
                                }
                                case 3:
                                {
                                    String[] statementsT_4=
                                            {
                                                    _Core.res.getString("dialogue_039_hermit_dialogue_8"),
                                                    _Core.res.getString("dialogue_039_hermit_dialogue_9"),
                                                    _Core.res.getString("dialogue_039_hermit_dialogue_10"),
                                                    _Core.res.getString("dialogue_039_hermit_dialogue_11")
                                            };
                                    dialogueManager.setStatement(statementsT_4, _Core.res.getString("hermit_unknown"), _Core.res.getAvatarKBitmap("hermit"));
                                    break;
                                }
                                case 4:
                                {
                                    String[] statementsT_5=
                                            {
                                                    _Core.res.getString("dialogue_039_hermit_dialogue_12"),
                                                    _Core.res.getString("dialogue_039_hermit_dialogue_13"),
                                                    _Core.res.getString("dialogue_039_hermit_dialogue_14"),
                                                    _Core.res.getString("dialogue_039_hermit_dialogue_15")
                                            };
                                    dialogueManager.setStatement(statementsT_5, _Core.res.getString("hero"), _Core.res.getAvatarKBitmap("hero"));
                                    break;
                                }
                                // Cases 4 and 5 both set hero strings, so the hero speaks two
                                // groups in a row before the hermit's single string in case 6.
                                case 5:
                                {
                                    String[] statementsT_3=
                                            {
                                                    _Core.res.getString("dialogue_039_hermit_dialogue_16")
                                            };
                                    dialogueManager.setStatement(statementsT_3, _Core.res.getString("hero"), _Core.res.getAvatarKBitmap("hero"));
                                    break;
                                }
                                case 6:
                                {
                                    String[] statementsT_6=
                                            {
                                                    _Core.res.getString("dialogue_039_hermit_dialogue_17")
                                            };
                                    dialogueManager.setStatement(statementsT_6, _Core.res.getString("hermit_unknown"), _Core.res.getAvatarKBitmap("hermit"));
                                    break;
                                }
                                case 7:
                                {
                                    String[] statementsT_7=
                                            {
                                                    _Core.res.getString("dialogue_039_hermit_dialogue_18"),
                                                    _Core.res.getString("dialogue_039_hermit_dialogue_19")
                                            };
                                    dialogueManager.setStatement(statementsT_7, _Core.res.getString("hero"), _Core.res.getAvatarKBitmap("hero"));
                                    break;
                                }
                            }
                            break;
                        }
                    }
                }
            }
        }
    }

    @Override public void stageUpdate()
    {
        // Both script cases act only while scriptManager reports a running script, and each ends
        // by stopping its script so it does not fire again.
        if(scriptManager.isRunning())
        {
            switch (scriptManager.getScriptID())
            {
                // runScript has no case 2; script 2 only waits here for the hermit's call for help
                // to close, then switches to script 3.
                case 2:
                {
                    if(!dialogueManager.returnVisibility())
                    {
                        scriptManager.stopScript();
                        scriptManager.runScript(3);
                    }
                    break;
                }
                case 3:
                {
                    // Ends the walk that script 3 started for a hero at y -0.08 or further south.
                    // At y -0.1 the hero turns west, stops, the cinematic ends and dialogue 2
                    // opens.
                    if(hero.getY() <= -0.1f)
                    {
                        hero.setDirection("west");
                        hero.halt();
                        hudManager.manageCinematic("stop");
                        manageDialogues(2);

                        // No script is left running, so neither case acts again until a new script
                        // starts.
                        scriptManager.stopScript();
                    }
                    break;
                }
            }
        }

        // The hero enters at x 0.8 moving west, and this fires once at x -0.15. The dialogue opens
        // before script 2 starts because script 2 hands over as soon as no dialogue is visible.
        if(!metHurt && hero.getX() <= -0.15f)
        {
            metHurt = true;
            hero.halt();
            clearEvents();
            manageDialogues(1);
            scriptManager.runScript(2);
        }

        // Chooser 3 marks this fade for the load check below.
        if(!faderLaunched && hero.getX() <= -0.8f)
        {
            faderLaunched = true;
            hero.halt();
            clearEvents();
            fader.start(4, 60);
            fader.setStateChooser(3);
            playFinishSound();
        }

        // Replaces the app state with a Loading state for Act_1_018 once the fade tagged with
        // chooser 3 triggers.
        if(fader.trigger() && fader.getStateChooser() == 3)
            _Core.appState = new Loading(_Core, fader, "Act_1_018");
    }
}

/*
 * Runs the lone camp stage. Script 1 sets the hero at x 0.7, y -0.459 facing west, east of a
 * campfire flanked by two trees. Reaching the campfire area opens a two-string remark and starts
 * script 2, which stageUpdate times. Once no dialogue is shown and the script timer exceeds 100,
 * script 2 opens a second dialogue, saves a quo entry and moves to script 3. Script 3 waits for
 * that dialogue to close and runs the hero south. Once y passes 0.3 it starts the fade that loads
 * Act_1_019.
 */
package welrevex.codenamefin.Stages;

import welrevex.codenamefin.Core;
import welrevex.codenamefin.States.Loading;
import welrevex.codenamefin.System.Entity;
import welrevex.codenamefin.System.SpaceTool;
import welrevex.codenamefin.System.Stage;
import welrevex.codenamefin.System.State;

/**
 * Lone camp
 */
public class Act_1_018 extends Stage
{
    // Variables
    boolean noCompanionSpotted = false;
    /**
     * Set when the exit fade starts inside script 3, so fader.start runs once even though script 3
     * keeps running.
     */
    boolean faderStarted = false;
    /**
     * Makes script 3 start the southward run only on the first update after dialogue 2 closes.
     */
    boolean heroRan = false;

    public Act_1_018(State _state, Core _Core)
    {
        super(_state, _Core);
    }

    @Override public void initLevel()
    {
        name = "Act_1_018";

        width = 2000f;
        height = 1000f;
        chanceToDrop = 30;

        finishInit(-0.46f, 0.83f);

        entities = new Entity[0];

        spaceTools = new SpaceTool[1];
        spaceTools[0] = new SpaceTool();

        // BARRIER / FURNITURE
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_2"), 0f, -0.57119995f, 100), 0f, -0.57119995f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_2"), 0.2396999f, -0.74460036f, 100), 0.2396999f, -0.74460036f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_campfire"), 0f, -0.46919984f, 0), 0f, -0.46919984f);

        scriptManager.runScript(1);
    }

    @Override public void stageRender() {}

    @Override public void runScript(int _scriptID)
    {
        switch(_scriptID)
        {
            case 1: // Start scene
            {
                // Stops the cinematic without the cinematicState check the other two stages use.
                hudManager.manageCinematic("stop");

                hero.setX(0.7f);
                hero.setY(-0.45899984f);
                centerCamera(hero.getX(), hero.getY(), Stage.Center.BOTH);
                hero.setDirection("west");

                scriptManager.stopScript();
                break;
            }
        }
    }

    @Override public void manageDialogues(int dialogueID)
    {
        switch (dialogueID)
        {
            case 1:
            {
                // Two hero strings in one group; the count 1 matches that single group.
                dialogueManager.initDialogue("dialogue_040_return_to_rally_point", 1);

                String[] statementsT_1=
                        {
                                _Core.res.getString("dialogue_040_return_to_rally_point_1"),
                                _Core.res.getString("dialogue_040_return_to_rally_point_2")
                        };
                dialogueManager.setStatement(statementsT_1, _Core.res.getString("hero"), _Core.res.getAvatarKBitmap("hero"));

                dialogueManager.enableDialogue();
                break;
            }
            case 2:
            {
                // Count 2 matches the two groups: these four hero strings and the three more set
                // for statement 1 below.
                dialogueManager.initDialogue("dialogue_041_help_consideration", 2);

                String[] statementsT_1=
                        {
                                _Core.res.getString("dialogue_041_help_consideration_1"),
                                _Core.res.getString("dialogue_041_help_consideration_2"),
                                _Core.res.getString("dialogue_041_help_consideration_3"),
                                _Core.res.getString("dialogue_041_help_consideration_4")
                        };
                dialogueManager.setStatement(statementsT_1, _Core.res.getString("hero"), _Core.res.getAvatarKBitmap("hero"));

                dialogueManager.enableDialogue();
                break;
            }
            case -1:
            case -2:
            {
                // -1 needs a visible box and a progress press; -2 needs only a visible box.
                if ((dialogueManager.returnVisibility() && dialogueProgressButton.checkTrigger() && dialogueID == -1) || (dialogueManager.returnVisibility() && dialogueID == -2))
                {
                    switch (dialogueManager.getDialogueDescription())
                    {
                        case "dialogue_041_help_consideration":
                        {
                            switch(dialogueManager.getCurrentStatement())
                            {
                                case 1:
                                {
                                    String[] statementsT_2=
                                            {
                                                    _Core.res.getString("dialogue_041_help_consideration_5"),
                                                    _Core.res.getString("dialogue_041_help_consideration_6"),
                                                    _Core.res.getString("dialogue_041_help_consideration_7")
                                            };
                                    dialogueManager.setStatement(statementsT_2, _Core.res.getString("hero"), _Core.res.getAvatarKBitmap("hero"));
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
        if(scriptManager.isRunning())
        {
            switch (scriptManager.getScriptID())
            {
                case 2:
                {
                    // Both checks need the dialogue box hidden. The cinematic start fires only on
                    // an update where the timer reads exactly 1, and the hand-over fires once the
                    // timer passes 100.
                    if(!dialogueManager.returnVisibility() && scriptManager.getTimer() == 1)
                        hudManager.manageCinematic("start");

                    if(!dialogueManager.returnVisibility() && scriptManager.getTimer() > 100)
                    {
                        hudManager.manageCinematic("stop");
                        hero.setDirection("west");
                        manageDialogues(2);
                        // saveQuo receives null plus the quo_secondary_3_5 string, recorded as
                        // dialogue 2 opens.
                        saveQuo(null, _Core.res.getString("quo_secondary_3_5"));
                        scriptManager.stopScript();
                        // Script 3 starts with dialogue 2 still on screen, so its run waits for
                        // the box to close.
                        scriptManager.runScript(3);
                    }
                    break;
                }
                case 3:
                {
                    if(!dialogueManager.returnVisibility() && !heroRan)
                    {
                        heroRan = true;
                        hudManager.manageCinematic("start");
                        hero.setDirection("south");
                        hero.run();
                    }

                    // The fade starts from inside script 3, which is never stopped here; the
                    // faderStarted flag alone keeps fader.start from repeating.
                    if(hero.getY() > 0.3f && !faderStarted)
                    {
                        faderStarted = true;
                        fader.start(4, 60);
                        fader.setStateChooser(3);
                        playFinishSound();
                    }
                    break;
                }
            }
        }

        // Example: the hero starts at (0.7, -0.459) heading west, so at x 0.1 with y -0.459 all
        // three tests pass, beside the campfire at (0, -0.469). A hero south of y -0.35 passes
        // this strip without the trigger.
        if(!noCompanionSpotted && hero.getX() <= 0.1f && hero.getX() >= -0.15f && hero.getY() <= -0.35f)
        {
            noCompanionSpotted = true;
            clearEvents();
            hero.halt();
            manageDialogues(1);
            scriptManager.runScript(2);
        }

        // Loads Act_1_019 when the chooser-3 fade started in script 3 triggers.
        if(fader.trigger() && fader.getStateChooser() == 3)
            _Core.appState = new Loading(_Core, fader, "Act_1_019");
    }
}

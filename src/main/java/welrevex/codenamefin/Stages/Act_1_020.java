/*
 * Runs the last stage of act one, in which the hero meets a hermit by a campfire. Moving below a
 * height line sets off a one-time encounter in stageUpdate: it opens the amulet dialogue, gives
 * two potions, removes the hurt man's amulet and starts script 2. Scripts 2, 3 and 4 then hand off
 * to each other as dialogues close or a timer value is reached. manageDialogues opens dialogues
 * for positive IDs and feeds follow-up statements for negative IDs. Script 4 starts a fade with
 * state chooser 3, and when that fade triggers, the app switches to loading Act_2_001.
 */
package welrevex.codenamefin.Stages;

import welrevex.codenamefin.Core;
import welrevex.codenamefin.States.Loading;
import welrevex.codenamefin.System.Entity;
import welrevex.codenamefin.System.Npc;
import welrevex.codenamefin.System.Potion;
import welrevex.codenamefin.System.PotionEffect;
import welrevex.codenamefin.System.SpaceTool;
import welrevex.codenamefin.System.Stage;
import welrevex.codenamefin.System.State;

public class Act_1_020 extends Stage
{
    /**
     * Makes the encounter in stageUpdate run once. Without it, every frame with the hero at or
     * below -0.3 would give more potions and restart script 2.
     */
    boolean talkedWithHermit = false;

    public Act_1_020(State theAppState, Core theCore)
    {
        super(theAppState, theCore);
    }

    /**
     * Builds the stage with no starting entities, one space tool, the hermit, two trees and a
     * campfire. It then starts script 1 to place the hero.
     */
    public void initLevel()
    {
        name            = "Act_1_020";
        width           = 2000;
        height          = 1000;
        chanceToDrop    = 0;
        finishInit(0.24f, -0.23f);

        entities = new Entity[0];

        spaceTools = new SpaceTool[1];
        spaceTools[0] = new SpaceTool(-0.1f, -3f, 0.1f, 3f);

        // The hermit is the only Npc added to this stage, and stageUpdate refers to it as npc(0)
        // when it runs away.
        addEntity(new Npc(_Core, this, camera, "hermit", 0.08f, -0.45899984f, "south", "hermit", "sabre", "leather", "leather",
                true, "neutral", false, 9999, 1, 2, 0, 10, 0, null, 0));

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_2"), 0f, -0.57119995f, 20f), 0f, -0.57119995f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_2"), 0.2396999f, -0.74460036f, 20f), 0.2396999f, -0.74460036f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_campfire"), 0f, -0.46919984f, 0f), 0f, -0.46919984f);

        // Script 1 is handled by runScript below, which positions the hero and stops at once.
        scriptManager.runScript(1);
    }

    /**
     * Handles only script ID 1. Scripts 2 to 4 are instead polled each frame in stageUpdate.
     */
    public void runScript(int theScriptID)
    {
        if(theScriptID == 1)
        {
            hudManager.manageCinematic("stop");

            // The hero starts at y 0.6 while the encounter fires at y -0.3 or lower, so the player
            // has to move at least 0.9 units before anything happens.
            hero.setX(0f);
            hero.setY(0.6f);
            hero.setDirection("north");
            hero.halt();

            // The camera is centred after the hero is moved so the first frame shows the new
            // position.
            centerCamera(hero.getX(), hero.getY(), Center.BOTH);

            scriptManager.stopScript();
        }
    }

    /**
     * Positive IDs open a dialogue and set its first statement. Negative IDs advance the dialogue
     * that is already open.
     */
    public void manageDialogues(int dialogueID)
    {
        if(dialogueID < 0)
        {
            // ID -1 advances only when the dialogue is visible and the progress button was
            // triggered. ID -2 advances as long as the dialogue is visible.
            if((dialogueManager.returnVisibility() && dialogueProgressButton.checkTrigger() && dialogueID == -1) || (dialogueManager.returnVisibility() && dialogueID == -2))
            {
                String[] statement = {};

                // Only the amulet dialogue has follow-up statements here. The hermit-runs-away
                // dialogue has no case, so advancing it sets no new text.
                switch(dialogueManager.getDialogueDescription())
                {
                    case "dialogue_054_amulet_given":
                        // Statement 0 is set when dialogue 1 opens, so this switch covers
                        // statements 1 to 11. Each case picks the speaker: the hero, or the hermit
                        // under the hermit_unknown name.
                        switch(dialogueManager.getCurrentStatement())
                        {
                            case 1:
                                statement = new String[3];
                                statement[0] = _Core.res.getString("dialogue_054_amulet_given_2");
                                statement[1] = _Core.res.getString("dialogue_054_amulet_given_3");
                                statement[2] = _Core.res.getString("dialogue_054_amulet_given_4");

                                dialogueManager.setStatement(statement, _Core.res.getString("hermit_unknown"), _Core.res.getAvatarKBitmap("hermit"));
                            break;

                            case 2:
                                statement = new String[2];
                                statement[0] = _Core.res.getString("dialogue_054_amulet_given_5");
                                statement[1] = _Core.res.getString("dialogue_054_amulet_given_6");

                                dialogueManager.setStatement(statement, _Core.res.getString("hero"), _Core.res.getAvatarKBitmap("hero"));
                            break;

                            case 3:
                                statement = new String[4];
                                statement[0] = _Core.res.getString("dialogue_054_amulet_given_7");
                                statement[1] = _Core.res.getString("dialogue_054_amulet_given_8");
                                statement[2] = _Core.res.getString("dialogue_054_amulet_given_9");
                                statement[3] = _Core.res.getString("dialogue_054_amulet_given_10");

                                dialogueManager.setStatement(statement, _Core.res.getString("hermit_unknown"), _Core.res.getAvatarKBitmap("hermit"));
                            break;

                            case 4:
                                statement = new String[4];
                                statement[0] = _Core.res.getString("dialogue_054_amulet_given_11");
                                statement[1] = _Core.res.getString("dialogue_054_amulet_given_12");
                                statement[2] = _Core.res.getString("dialogue_054_amulet_given_14");
                                statement[3] = _Core.res.getString("dialogue_054_amulet_given_15");

                                dialogueManager.setStatement(statement, _Core.res.getString("hermit_unknown"), _Core.res.getAvatarKBitmap("hermit"));
                            break;

                            case 5:
                                statement = new String[2];
                                statement[0] = _Core.res.getString("dialogue_054_amulet_given_16");
                                statement[1] = _Core.res.getString("dialogue_054_amulet_given_17");

                                dialogueManager.setStatement(statement, _Core.res.getString("hermit_unknown"), _Core.res.getAvatarKBitmap("hermit"));
                            break;

                            case 6:
                                statement = new String[2];
                                statement[0] = _Core.res.getString("dialogue_054_amulet_given_18");
                                statement[1] = _Core.res.getString("dialogue_054_amulet_given_19");

                                dialogueManager.setStatement(statement, _Core.res.getString("hero"), _Core.res.getAvatarKBitmap("hero"));
                            break;

                            case 7:
                                statement = new String[4];
                                statement[0] = _Core.res.getString("dialogue_054_amulet_given_20");
                                statement[1] = _Core.res.getString("dialogue_054_amulet_given_21");
                                statement[2] = _Core.res.getString("dialogue_054_amulet_given_22");
                                statement[3] = _Core.res.getString("dialogue_054_amulet_given_23");

                                dialogueManager.setStatement(statement, _Core.res.getString("hermit_unknown"), _Core.res.getAvatarKBitmap("hermit"));
                            break;

                            case 8:
                                statement = new String[2];
                                statement[0] = _Core.res.getString("dialogue_054_amulet_given_24");
                                statement[1] = _Core.res.getString("dialogue_054_amulet_given_25");

                                dialogueManager.setStatement(statement, _Core.res.getString("hermit_unknown"), _Core.res.getAvatarKBitmap("hermit"));
                            break;

                            case 9:
                                statement = new String[3];
                                statement[0] = _Core.res.getString("dialogue_054_amulet_given_26");
                                statement[1] = _Core.res.getString("dialogue_054_amulet_given_27");
                                statement[2] = _Core.res.getString("dialogue_054_amulet_given_28");

                                dialogueManager.setStatement(statement, _Core.res.getString("hero"), _Core.res.getAvatarKBitmap("hero"));
                            break;

                            case 10:
                                statement = new String[1];
                                statement[0] = _Core.res.getString("dialogue_054_amulet_given_29");

                                dialogueManager.setStatement(statement, _Core.res.getString("hermit_unknown"), _Core.res.getAvatarKBitmap("hermit"));
                            break;

                            case 11:
                                statement = new String[1];
                                statement[0] = _Core.res.getString("dialogue_054_amulet_given_30");

                                dialogueManager.setStatement(statement, _Core.res.getString("hero"), _Core.res.getAvatarKBitmap("hero"));
                            break;
                        }
                    break;
                }
            }
        }
        else if(dialogueID == 1)
        {
            // The 12 matches this dialogue's statement count: the opening one set just below plus
            // cases 1 to 11 above.
            dialogueManager.initDialogue("dialogue_054_amulet_given", 12);

            String[] statement = {
                _Core.res.getString("dialogue_054_amulet_given_1"),
            };

            dialogueManager.setStatement(statement, _Core.res.getString("hero"), _Core.res.getAvatarKBitmap("hero"));
            dialogueManager.enableDialogue();
        }
        else if(dialogueID == 2)
        {
            // This dialogue has a single statement, so it is complete once the opening lines are
            // shown.
            dialogueManager.initDialogue("dialogue_055_hermit_runs_away", 1);

            String[] statement = {
                _Core.res.getString("dialogue_055_hermit_runs_away_1"),
                _Core.res.getString("dialogue_055_hermit_runs_away_2")
            };

            dialogueManager.setStatement(statement, _Core.res.getString("hero"), _Core.res.getAvatarKBitmap("hero"));
            dialogueManager.enableDialogue();
        }
    }

    /**
     * Each frame it polls the running script, then checks the one-time encounter, then checks
     * whether the finishing fade has triggered.
     */
    public void stageUpdate()
    {
        if(scriptManager.isRunning())
        {
            switch(scriptManager.getScriptID())
            {
                // Waits for the amulet dialogue to close. The hermit then turns east and runs, and
                // script 2 hands off to script 3.
                case 2:
                    if(!dialogueManager.returnVisibility())
                    {
                        npc(0).setDirection("east");
                        npc(0).run();
                        scriptManager.stopScript();
                        scriptManager.runScript(3);
                    }
                break;

                case 3:
                    // Fires only when the script timer equals exactly 20. It then opens the
                    // runs-away dialogue, saves a quo and starts script 4.
                    if(scriptManager.getTimer() == 20)
                    {
                        manageDialogues(2);

                        saveQuo(null, _Core.res.getString("quo_secondary_3_6"));
                        scriptManager.stopScript();
                        scriptManager.runScript(4);
                    }
                break;

                // Once the last dialogue closes, the stage ends. The fade is tagged with chooser 3
                // so that the check at the end of stageUpdate knows it is this fade that should
                // load the next act.
                case 4:
                    if(!dialogueManager.returnVisibility())
                    {
                        fader.start(4, 60);
                        fader.setStateChooser(3);
                        scriptManager.stopScript();
                        playFinishSound();
                        _Core.activity.unlockAchievement("finished_act_1");
                    }
                break;
            }
        }

        // The flag is set first so this block never runs twice, even though the hero's position
        // keeps meeting the condition.
        if(!talkedWithHermit && hero.getY() <= -0.3f)
        {
            talkedWithHermit = true;

            // Pending events are cleared and the hero is halted so the dialogue opens with the
            // hero standing still.
            clearEvents();
            hero.halt();

            addSpacetool(new SpaceTool());

            manageDialogues(1);

            // Both potions use the same Potion object, and each one carries an hp effect of 30.
            PotionEffect effect1 = new PotionEffect("hp", 30);

            Potion potion = new Potion(_Core.res.getString("act_1_020_potion"), effect1, null);
            hero.addPotion(potion);
            hero.addPotion(potion);

            // The hermit takes the hurt man's amulet from the hero
            for(int i = 0; i < hero.jewelry.length; i++)
            {
                // Jewelry is matched by its localized name. The loop stops at the first match, so
                // if the hero carries several copies of the amulet, only one is removed.
                if(hero.jewelry[i].name.equals(_Core.res.getString("act_1_019_hurt_mans_amulet")))
                {
                    hero.removeItem("jewelry", i);
                    break;
                }
            }

            // Script 2 is started last, after dialogue 1 is already visible. Script 2 therefore
            // waits until the player closes that dialogue.
            scriptManager.runScript(2);
        }

        // Checking chooser 3 keeps any other fade on this stage from starting the Act_2_001 load.
        if(fader.trigger() && fader.getStateChooser() == 3)
        {
            _Core.appState = new Loading(_Core, fader, "Act_2_001");
        }
    } //stageUpdate

    /**
     * Has no stage-specific drawing.
     */
    public void stageRender()
    {

    }

}

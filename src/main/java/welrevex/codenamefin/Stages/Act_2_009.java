/*
 * Builds a stage with three traveller NPCs around a campfire, with trees, bushes, a well and
 * herbs, and runs a one-time encounter from checks made on every frame. initLevel places
 * everything and then starts script 1. Its branch in runScript puts the hero at x 0.8 facing west
 * and hands control back. stageUpdate watches the hero's x as it falls: at 0.2 it opens the
 * travellers' dialogue and starts script 2, which makes the three travellers followers once the
 * dialogue is hidden; at -0.8 it starts a fade whose chooser value 3 later loads Act_2_010.
 * manageDialogues both opens that dialogue and advances it one statement at a time.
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

public class Act_2_009 extends Stage
{    
    /**
     * Set the first time the hero reaches x 0.2, so the dialogue, the quo save and script 2 fire
     * on that frame only, not on every frame the hero stays west of it.
     */
    boolean metTravellers = false;
    /**
     * Set when the leave event starts the fade, so fader.start is not called again on later frames
     * while the hero stays at or past x -0.8.
     */
    boolean faderLaunched = false;
    
    public Act_2_009(State init_State, Core init_Core) {super(init_State, init_Core);}
    
    @Override
    public void initLevel() 
    {   
        name = "Act_2_009";
        width = 1000f;
        height = 1000f;
        chanceToDrop = 0;
        
        finishInit(-0.03f, 0.35f);
        
        // Reset to an empty array before the addEntity calls below.
        entities = new Entity[0];
        
        //Collision manager structures
        spaceTools = new SpaceTool[]
        {
            new SpaceTool(-3, -0.3f, 3, 0.3f),
        };
        
        // The three travellers share every stat argument and differ only in name, position and
        // facing. traveller_1 sits on the campfire's x, and the other two stand 0.1122 to either
        // side, facing west and east, toward each other. stageUpdate refers to them as npc(0) to
        // npc(2) in this order.
        addEntity(new Npc(_Core, this, camera, "traveller_1", 2.9802322e-08f, -0.19379994f, "south", "rebel", "shortsword", "guard", "guard", false, "neutral", false, 100, 7, 9, 10, 1, 10, null, 0));
        addEntity(new Npc(_Core, this, camera, "traveller_2", 0.11220004f, -0.15299997f, "west", "rebel", "shortsword", "guard", "guard", false, "neutral", false, 100, 7, 9, 10, 1, 10, null, 0));
        addEntity(new Npc(_Core, this, camera, "traveller_3", -0.11219998f, -0.15299997f, "east", "rebel", "shortsword", "guard", "guard", false, "neutral", false, 100, 7, 9, 10, 1, 10, null, 0));
        // Each Object gets its position twice, once in its constructor and once in addEntity.
        // Every call here passes the same pair to both, so moving an object means changing all
        // four numbers.
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), 0.7242003f, -0.25499994f, 30), 0.7242003f, -0.25499994f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), 0.39779988f, -0.20399997f, 30), 0.39779988f, -0.20399997f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), -0.08159997f, -0.27539992f, 30), -0.08159997f, -0.27539992f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), -0.4283998f, -0.23459995f, 30), -0.4283998f, -0.23459995f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), -0.77520037f, -0.3161999f, 30), -0.77520037f, -0.3161999f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), -0.7446003f, 0.48959982f, 30), -0.7446003f, 0.48959982f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), -0.37739983f, 0.6018f, 30), -0.37739983f, 0.6018f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), 0.020400029f, 0.56099993f, 30), 0.020400029f, 0.56099993f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), 0.48959982f, 0.6834002f, 30), 0.48959982f, 0.6834002f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), 0.95880085f, 0.5916f, 30), 0.95880085f, 0.5916f);
        // The campfire's x matches traveller_1's, which puts it centred between the two side
        // travellers at plus and minus 0.1122.
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_campfire"), 2.9802322e-08f, -0.13259998f, 0), 2.9802322e-08f, -0.13259998f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), -0.6222f, -0.2549999f, 0), -0.6222f, -0.2549999f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), -0.2549999f, -0.2855999f, 0), -0.2549999f, -0.2855999f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.21419999f, -0.17339996f, 0), 0.21419999f, -0.17339996f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.69360024f, -0.18359995f, 0), 0.69360024f, -0.18359995f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.69360024f, 0.30599993f, 0), 0.69360024f, 0.30599993f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.25499997f, 0.45899984f, 0), 0.25499997f, 0.45899984f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), -0.08159997f, 0.45899984f, 0), -0.08159997f, 0.45899984f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), -0.5609999f, 0.24479997f, 0), -0.5609999f, 0.24479997f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_well"), -0.49979976f, 0.13260004f, 40), -0.49979976f, 0.13260004f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_herb"), 0.3569999f, 0.14280003f, 0), 0.3569999f, 0.14280003f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_herb"), -0.29579988f, -0.18359995f, 0), -0.29579988f, -0.18359995f);
        
        // Script 1 starts last, after every entity exists, because its branch moves the hero and
        // centres the camera.
        scriptManager.runScript(1);
    }
    
    //Script Manager
    @Override
    public void runScript(int scriptID)
    { 
        // Runs before every script, including IDs that have no branch here.
        clearEvents();

        if(scriptID == 1)
        {
            //Get ready
            hudManager.manageCinematic("stop");//Unlock control and hud
            // The hero enters at x 0.8 on the east side. The later triggers at 0.2 and -0.8 are
            // reached by walking west, 0.6 and 1.6 units from this start.
            hero.setX(0.8f); hero.setY(0);
            // Centres on the hero's new position, so this must come after the setX and setY calls.
            centerCamera(hero.getX(), hero.getY(), Center.VERTICAL);
            
            hero.setDirection("west");
            
            // Script 1 does all its work in this one call and stops at once; only script 2 is
            // polled from stageUpdate.
            scriptManager.stopScript();
        }
    }
    
    //Dialogue Manager
    @Override
    public void manageDialogues(int dialogueID){
        // Negative IDs advance the dialogue already on screen, and positive IDs open a new one.
        if(dialogueID < 0)
        {
            // Java binds && before ||, so this reads as (visible and progress button triggered and
            // ID -1) or (visible and ID -2). So -1 waits for the button, -2 advances without it,
            // and both need the dialogue to be visible.
            if(dialogueManager.returnVisibility() == true && dialogueProgressButton.checkTrigger() == true && dialogueID == -1 || dialogueManager.returnVisibility() == true && dialogueID == -2)//dialogue continue
            {
                String statement[];
                String dialogueDescription = dialogueManager.getDialogueDescription();
                
                // Only the travellers' dialogue is handled; any other description matches no case
                // and nothing changes.
                switch (dialogueDescription) {
                    case "dialogue_067_met_travellers":
                        // Values 1 to 13 select the statements after the opening one set in the
                        // dialogueID 1 branch below.
                        switch (dialogueManager.getCurrentStatement())
                        {
                            case 1:
                                statement = new String[] {_Core.res.getString("dialogue_067_met_travellers_3")};
                                dialogueManager.setStatement(statement, _Core.res.getString("hero"), _Core.res.getAvatarKBitmap("hero"));
                            break;
                            case 2:
                                statement = new String[] {_Core.res.getString("dialogue_067_met_travellers_4"), _Core.res.getString("dialogue_067_met_travellers_5"), _Core.res.getString("dialogue_067_met_travellers_6"), _Core.res.getString("dialogue_067_met_travellers_7")};
                                dialogueManager.setStatement(statement, _Core.res.getString("traveller"), _Core.res.getAvatarKBitmap("rebel"));
                            break;
                            case 3:
                                statement = new String[] {_Core.res.getString("dialogue_067_met_travellers_8"), _Core.res.getString("dialogue_067_met_travellers_9")};
                                dialogueManager.setStatement(statement, _Core.res.getString("hero"), _Core.res.getAvatarKBitmap("hero"));
                            break;
                            case 4:
                                statement = new String[] {_Core.res.getString("dialogue_067_met_travellers_10"), _Core.res.getString("dialogue_067_met_travellers_11"), _Core.res.getString("dialogue_067_met_travellers_12")};
                                dialogueManager.setStatement(statement, _Core.res.getString("traveller"), _Core.res.getAvatarKBitmap("rebel"));
                            break;
                            case 5:
                                statement = new String[] {_Core.res.getString("dialogue_067_met_travellers_13")};
                                dialogueManager.setStatement(statement, _Core.res.getString("hero"), _Core.res.getAvatarKBitmap("hero"));
                            break;
                            case 6:
                                statement = new String[] {_Core.res.getString("dialogue_067_met_travellers_14")};
                                dialogueManager.setStatement(statement, _Core.res.getString("traveller"), _Core.res.getAvatarKBitmap("rebel"));
                            break;
                            case 7:
                                statement = new String[] {_Core.res.getString("dialogue_067_met_travellers_15")};
                                dialogueManager.setStatement(statement, _Core.res.getString("hero"), _Core.res.getAvatarKBitmap("hero"));
                            break;
                            case 8:
                                statement = new String[] {_Core.res.getString("dialogue_067_met_travellers_16")};
                                dialogueManager.setStatement(statement, _Core.res.getString("traveller"), _Core.res.getAvatarKBitmap("rebel"));
                            break;
                            case 9:
                                // Cases 9 and 10 both give the line to the traveller, so the
                                // speakers do not strictly alternate.
                                statement = new String[] {_Core.res.getString("dialogue_067_met_travellers_17"), _Core.res.getString("dialogue_067_met_travellers_18"), _Core.res.getString("dialogue_067_met_travellers_19"), _Core.res.getString("dialogue_067_met_travellers_20")};
                                dialogueManager.setStatement(statement, _Core.res.getString("traveller"), _Core.res.getAvatarKBitmap("rebel"));
                            break;
                            case 10:
                                statement = new String[] {_Core.res.getString("dialogue_067_met_travellers_21"), _Core.res.getString("dialogue_067_met_travellers_22")};
                                dialogueManager.setStatement(statement, _Core.res.getString("traveller"), _Core.res.getAvatarKBitmap("rebel"));
                            break;
                            case 11:
                                statement = new String[] {_Core.res.getString("dialogue_067_met_travellers_23")};
                                dialogueManager.setStatement(statement, _Core.res.getString("hero"), _Core.res.getAvatarKBitmap("hero"));
                            break;
                            case 12:
                                statement = new String[] {_Core.res.getString("dialogue_067_met_travellers_24")};
                                dialogueManager.setStatement(statement, _Core.res.getString("traveller"), _Core.res.getAvatarKBitmap("rebel"));
                            break;
                            case 13:
                                statement = new String[] {_Core.res.getString("dialogue_067_met_travellers_25"), _Core.res.getString("dialogue_067_met_travellers_26")};
                                // This last statement names traveller_2 as the speaker instead of
                                // the generic traveller name used in the other cases, but keeps
                                // the rebel avatar.
                                dialogueManager.setStatement(statement, _Core.res.getString("traveller_2"), _Core.res.getAvatarKBitmap("rebel"));
                            break;
                        }
                    break;
                }
            }
        }else{
            
            // Only ID 1 exists; stageUpdate opens it when the hero meets the travellers.
            switch(dialogueID){
                case 1:
                    // 14 equals the opening statement set here plus the 13 follow-ups in cases 1
                    // to 13 above, so this number and the case list should change together.
                    dialogueManager.initDialogue("dialogue_067_met_travellers", 14);
                    String statement[] = {_Core.res.getString("dialogue_067_met_travellers_1"),
                                          _Core.res.getString("dialogue_067_met_travellers_2")};
                    dialogueManager.setStatement(statement, _Core.res.getString("traveller"), _Core.res.getAvatarKBitmap("rebel"));
                    // Made visible after the opening statement is in place; the continuation
                    // branch above and script 2's check both read this visibility.
                    dialogueManager.enableDialogue();
                break;
            }
        }
    }
    
    @Override
    public void stageUpdate() 
    {
        // Polled every frame while a script runs. Script 2 has no branch in runScript and is
        // finished here instead.
        if(scriptManager.isRunning() == true)//Run scripts determined by stage state
        {
            // Waits for the travellers' dialogue to close. While it is visible nothing happens; on
            // the first frame it is hidden, the three travellers start following and the script
            // stops.
            if(scriptManager.getScriptID() == 2 && dialogueManager.returnVisibility() == false)
            {
                npc(0).setBehaviour("following");
                npc(1).setBehaviour("following");
                npc(2).setBehaviour("following");
                scriptManager.stopScript();
            }

        }
        
        // The hero starts at 0.8 and walks west, so this fires on the first frame x drops to 0.2
        // or below, for example at 0.19. The flag keeps it from firing again.
        if(metTravellers == false && hero.getX() <= 0.2f)//meet travellers event
        {
            metTravellers = true;
            
            // Stops the hero mid-walk before the dialogue takes over.
            hero.halt();
            clearEvents();
            
            // npc(0) already faces south; the other two turn from facing each other to face the
            // same way.
            npc(1).setDirection("south");
            npc(2).setDirection("south");
            
            // The dialogue is visible from here on, so the script 2 check at the top of the next
            // update waits until the player closes it.
            manageDialogues(1);
            saveQuo(null,_Core.res.getString("quo_secondary_4_3"));
            scriptManager.runScript(2);
            
        }
        
        // Any x at or below -0.8 is also at or below 0.2, and the meet check runs earlier in the
        // same update, so the meet event has always fired by the time this one does.
        if(faderLaunched == false && hero.getX() <= -0.8f)//leave stage event
        {
            faderLaunched = true;
            
            hero.halt();            
            clearEvents();
            
            scriptManager.runScript(3);
            
            fader.start(4, 60);
            // This value is read back below when the fade triggers, and it selects loading
            // Act_2_010.
            fader.setStateChooser(3);
            
            playFinishSound();
            
        }
        
        // Checked every frame, outside the launch flag, so the stage switch happens whenever the
        // fader reports its trigger.
        if(fader.trigger() == true)
        {
            if(fader.getStateChooser() == 3)
            {
                // Replaces the app state with a Loading state that gets the fader and the next
                // stage's name.
                _Core.appState = new Loading(_Core, fader, "Act_2_010");
            } 
        }
    }

    /**
     * Left empty: this stage draws nothing of its own.
     */
    @Override
    public void stageRender() 
    {}
}

/*
 * Builds a stage where a bodyguard NPC stands in the hero's westward path, along with three
 * travellers, and scripts the fight between them. initLevel adds the bodyguard first and the
 * travellers after it, then script 1 puts the hero at x 0.8 facing west and sets the travellers
 * following. stageUpdate fires one-time events from the hero's x and the bodyguard's state. At 0.0
 * a three-statement dialogue opens, and script 2 waits for it to close before turning the
 * travellers hostile toward npc(0). When npc(0) dies they follow again, and at -0.8 a fade starts
 * that loads Act_2_011.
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

public class Act_2_010 extends Stage
{    
    /**
     * One flag per event in stageUpdate; each is set on the frame its event fires so that event's
     * calls are not repeated.
     */
    boolean metBodyguard = false;
    boolean faderLaunched = false;
    /**
     * Set on the first frame npc(0) is found dead, so the travellers switch back to following once
     * instead of on every later frame.
     */
    boolean bodyguardKilled = false;
    
    public Act_2_010(State init_State, Core init_Core) {super(init_State, init_Core);}
    
    @Override
    public void initLevel() 
    {   
        name = "Act_2_010";
        width = 1000f;
        height = 1000f;
        chanceToDrop = 0;
        
        finishInit(-0.03f, 0.35f);
        
        entities = new Entity[0];
                
        //Collision manager structures
        spaceTools = new SpaceTool[]
        {
            new SpaceTool(-3, -0.25f, 3,  0.25f),
        };
        
        // The bodyguard is the first Npc added, so in stageUpdate npc(0) is the bodyguard and
        // npc(1) to npc(3) are the travellers, in order. Its stat arguments differ from the set
        // the travellers share, and it stands at x -0.204, between the meet point 0.0 and the exit
        // at -0.8.
        addEntity(new Npc(_Core, this, camera, "bodyguard", -0.20399994f, 0f, "east", "guard", "shortsword", "guard", "guard", false, "neutral", false, 24, 16, 22, 0, 20, 5, null, 350));
        // The travellers start at x 0.95, 0.9 and 0.85, each 0.05 apart, just east of the hero's
        // 0.8 entry point.
        addEntity(new Npc(_Core, this, camera, "traveller_1", 0.95f, -0.1f, "west", "rebel", "shortsword", "guard", "guard", false, "neutral", false, 100, 7, 9, 10, 1, 10, null, 0));
        addEntity(new Npc(_Core, this, camera, "traveller_2", 0.9f, 0f, "west", "rebel", "shortsword", "guard", "guard", false, "neutral", false, 100, 7, 9, 10, 1, 10, null, 0));
        addEntity(new Npc(_Core, this, camera, "traveller_3", 0.85f, 0.1f, "west", "rebel", "shortsword", "guard", "guard", false, "neutral", false, 100, 7, 9, 10, 1, 10, null, 0));
        // Positions are again passed to both the Object constructor and addEntity with equal
        // values.
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), 0.7752004f, -0.26519993f, 30), 0.7752004f, -0.26519993f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), 0.3773999f, -0.19379997f, 30), 0.3773999f, -0.19379997f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), 0.5099998f, 0.34679988f, 30), 0.5099998f, 0.34679988f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.8058005f, 0.26519996f, 0), 0.8058005f, 0.26519996f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_2"), -0.101999976f, -0.2549999f, 30), -0.101999976f, -0.2549999f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), 0.07140003f, 0.39779988f, 30), 0.07140003f, 0.39779988f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), -0.6528001f, -0.2549999f, 30), -0.6528001f, -0.2549999f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), -0.7854004f, 0.5099998f, 30), -0.7854004f, 0.5099998f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), -0.35699984f, 0.44879985f, 30), -0.35699984f, 0.44879985f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.5916f, -0.32639986f, 0), 0.5916f, -0.32639986f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.21419999f, -0.2753999f, 0), 0.21419999f, -0.2753999f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), -0.4385998f, -0.22439992f, 0), -0.4385998f, -0.22439992f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), -0.8364005f, -0.30599988f, 0), -0.8364005f, -0.30599988f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), -0.5711999f, 0.29579994f, 0), -0.5711999f, 0.29579994f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.29579994f, 0.17340001f, 0), 0.29579994f, 0.17340001f);
        
        scriptManager.runScript(1);
    }
    
    //Script Manager
    @Override
    public void runScript(int scriptID)
    { 
        clearEvents();

        if(scriptID == 1)
        {
            //Get ready
            hudManager.manageCinematic("stop");//Unlock control and hud
            hero.setX(0.8f); hero.setY(0);
            centerCamera(hero.getX(), hero.getY(), Center.VERTICAL);
            
            // Unlike in Act_2_009, the travellers follow from the moment the stage starts, not
            // after a dialogue.
            npc(1).setBehaviour("following");
            npc(2).setBehaviour("following");
            npc(3).setBehaviour("following");
            
            hero.setDirection("west");
            
            scriptManager.stopScript();
        }
    }
    
    //Dialogue Manager
    @Override
    public void manageDialogues(int dialogueID){
        if(dialogueID < 0)
        {
            // Same precedence as Act_2_009's handler: visible and button with -1, or visible with
            // -2.
            if(dialogueManager.returnVisibility() == true && dialogueProgressButton.checkTrigger() == true && dialogueID == -1 || dialogueManager.returnVisibility() == true && dialogueID == -2)//dialogue continue
            {
                String statement[];
                String dialogueDescription = dialogueManager.getDialogueDescription();
                
                switch (dialogueDescription) {
                    case "dialogue_068_met_bodyguard":
                        
                        // Cases 1 and 2 supply the second and third statements, after the opening
                        // one set for ID 1.
                        switch (dialogueManager.getCurrentStatement()){
                        case 1:
                            statement = new String[] {_Core.res.getString("dialogue_068_met_bodyguard_2")};
                            dialogueManager.setStatement(statement, _Core.res.getString("traveller"), _Core.res.getAvatarKBitmap("rebel"));
                        break;
                        case 2:
                            statement = new String[] {_Core.res.getString("dialogue_068_met_bodyguard_3")};
                            dialogueManager.setStatement(statement, _Core.res.getString("hero"), _Core.res.getAvatarKBitmap("hero"));
                        break;
                        }
                        break;
                }
            }
        }else{
            switch(dialogueID){
                case 1:
                    // 3 counts the opening statement plus cases 1 and 2 above.
                    dialogueManager.initDialogue("dialogue_068_met_bodyguard", 3);
                    String statement[] = {_Core.res.getString("dialogue_068_met_bodyguard_1")};
                    // The opener is spoken by the bodyguard with the guard avatar, while the
                    // replies use the traveller and hero.
                    dialogueManager.setStatement(statement, _Core.res.getString("bodyguard"), _Core.res.getAvatarKBitmap("guard"));
                    dialogueManager.enableDialogue();
                break;
            }
        }
    }
    
    @Override
    public void stageUpdate() 
    {
        if(scriptManager.isRunning() == true)//Run scripts determined by stage state
        {
            // When the dialogue closes, each traveller is aimed at index 0, the bodyguard, before
            // turning hostile, so it goes hostile with that target already set.
            if(scriptManager.getScriptID() == 2 && dialogueManager.returnVisibility() == false)
            {
                npc(1).setTarget(0);
                npc(2).setTarget(0);
                npc(3).setTarget(0);
                
                npc(1).setBehaviour("hostile");
                npc(2).setBehaviour("hostile");
                npc(3).setBehaviour("hostile");
                
                scriptManager.stopScript();
            }

        }
        
        // From the 0.8 start this fires after 0.8 units of walking west, with the hero still 0.204
        // east of the bodyguard.
        if(metBodyguard == false && hero.getX() <= 0.0f)//meet bodyguard event
        {
            metBodyguard = true;
            
            hero.halt();
            clearEvents();
            
            manageDialogues(1);
            scriptManager.runScript(2);
            
        }
        
        // Unlike the bodyguard check, this does not read bodyguardKilled; it fires on reaching
        // -0.8 either way.
        if(faderLaunched == false && hero.getX() <= -0.8f)//leave stage event
        {
            faderLaunched = true;
            
            hero.halt();            
            clearEvents();
            
            scriptManager.runScript(3);
            
            fader.start(4, 60);
            fader.setStateChooser(3);
            
            playFinishSound();
            
        }
        
        // Polled every frame from the start, apart from metBodyguard; the flag makes the switch
        // back to following happen once.
        if(bodyguardKilled == false && npc(0).isAlive() == false)//bodyguard killed
        {
            bodyguardKilled = true;
            
            npc(1).setBehaviour("following");
            npc(2).setBehaviour("following");
            npc(3).setBehaviour("following");
        }
        
        if(fader.trigger() == true)
        {
            if(fader.getStateChooser() == 3)
            {
                // Chooser value 3 leads on to Act_2_011.
                _Core.appState = new Loading(_Core, fader, "Act_2_011");
            } 
        }
    }

    /**
     * Left empty, as in Act_2_009.
     */
    @Override
    public void stageRender() 
    {}
}

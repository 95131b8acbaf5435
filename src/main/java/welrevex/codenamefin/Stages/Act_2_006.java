/*
 * Sets up one stage and hands play on to the next. initLevel sets the stage size, places three
 * hostile guards, trees, bushes, herbs, a well and path textures, then starts script 1. Script 1
 * puts the hero at (-0.8, 0.7) facing east, centers the camera and opens a two-line hero dialogue.
 * stageUpdate watches for the hero reaching a y of -0.8 or less, then halts him, starts the fader
 * and plays the finish sound. When the fader fires, it swaps the core's app state to a Loading
 * state for Act_2_007.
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

public class Act_2_006 extends Stage
{
    public Act_2_006(State state, Core core)
    {
        super(state, core);
    }
    /**
     * Set once the exit sequence starts and never cleared, so the halt, fader start and finish
     * sound run once even though the hero's y stays below the threshold on later updates.
     */
    boolean faderLaunched = false;
   
    @Override
    public void initLevel()
    {
        name = "Act_2_006";
        
        width = 1000f;
        height = 1000f;
        
        chanceToDrop = 30;   
        
        finishInit(0.9f, -0.35f);
        
        // No entities are listed inline; every NPC and prop of this stage goes through addEntity
        // below.
        entities = new Entity[]
        {
        };
        
        spaceTools = new SpaceTool[]
        {
            new SpaceTool(-3f, -3f, 0.55f, 3f),
        };
                
        // The three guards are built with identical arguments apart from id and x, y. All face
        // south, are hostile and take the hero's target table.
        addEntity(new Npc(_Core, this, camera, "guard_1", 0.101999976f, 0.6834002f, "south", "guard", "shortsword", "guard", "guard", false, "hostile", false, 20, 14, 18, 0, 20, 5, _Core.res.getTargetTable("hero"), 300));  
        addEntity(new Npc(_Core, this, camera, "guard_2", 0.22439992f, 0.06120003f, "south", "guard", "shortsword", "guard", "guard", false, "hostile", false, 20, 14, 18, 0, 20, 5, _Core.res.getTargetTable("hero"), 300));  
        addEntity(new Npc(_Core, this, camera, "guard_3", -0.1938f, -0.39779982f, "south", "guard", "shortsword", "guard", "guard", false, "hostile", false, 20, 14, 18, 0, 20, 5, _Core.res.getTargetTable("hero"), 300));
        
        // Each prop passes its x, y twice, to the Object constructor and to addEntity. Every line
        // here keeps the two pairs equal, so moving a prop means editing both.
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), -0.8160005f, 0.49979982f, 100f), -0.8160005f, 0.49979982f); 
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), -0.48959982f, 0.45899984f, 100f), -0.48959982f, 0.45899984f); 
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), -0.14280003f, 0.49979982f, 100f), -0.14280003f, 0.49979982f); 
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), 0.5609999f, 0.40799987f, 100f), 0.5609999f, 0.40799987f); 
         
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), 0.48959976f, 0.83640057f, 100f), 0.48959976f, 0.83640057f); 
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), -0.102000035f, 0.13260004f, 100f), -0.102000035f, 0.13260004f); 
        
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.101999976f, 0.87720066f, 0f), 0.101999976f, 0.87720066f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), -0.27539995f, 0.82620054f, 0f), -0.27539995f, 0.82620054f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), -0.6324001f, 0.8568006f, 0f), -0.6324001f, 0.8568006f);
        
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), 0.5303998f, 0.11220004f, 30f), 0.5303998f, 0.11220004f);     
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), 0.5609999f, -0.2651999f, 30f), 0.5609999f, -0.2651999f);  
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), 0.31619987f, -0.5201998f, 30f), 0.31619987f, -0.5201998f); 
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), 0.06119997f, -0.60179996f, 30f), 0.06119997f, -0.60179996f); 
        
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), -0.5405999f, 0.07140003f, 30f), -0.5405999f, 0.07140003f); 
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), -0.14280003f, -0.7140002f, 100f), -0.14280003f, -0.7140002f); 
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), -0.7548004f, -0.4079998f, 30f), -0.7548004f, -0.4079998f); 
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), -0.5916f, -0.4487998f, 0f), -0.5916f, -0.4487998f);   
      
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_well"), -0.6018f, 0.57119995f, 40f), -0.6018f, 0.57119995f);
        
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_herb"), 0.2651999f, -0.38759983f, 0f), 0.2651999f, -0.38759983f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_herb"), 0.21419993f, 0.73440033f, 0f), 0.21419993f, 0.73440033f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.030599969f, 0.14280003f, 0f), 0.030599969f, 0.14280003f);    
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), -0.30599993f, -0.2753999f, 0f), -0.30599993f, -0.2753999f); 
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), -0.6834002f, -0.93840075f, 0f), -0.6834002f, -0.93840075f);    
        
        // Path pieces go through addTexture with just a bitmap and x, y: path_1 above path_2 at x
        // 0.224, plus one piece near the lower left.
        addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_1"), this), 0.22439992f, 0.3569999f);
        addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_2"), this), 0.22439992f, 2.9802322e-08f);  
        addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_1"), this), -0.46919984f, -0.85680056f);  
        
        // Runs last, after all placement, because script 1 moves the hero and opens a dialogue.
        scriptManager.runScript(1);  
    }
    
    @Override
    public void runScript(int scriptId)
    {
        // Events are cleared for any id, but only id 1 has further steps, so the runScript(2)
        // issued from stageUpdate reaches just this clear.
        clearEvents();
                
        if(scriptId == 1)
        {
            hudManager.manageCinematic("stop");          
            // The hero is placed before centerCamera, which reads his getX and getY; reversing the
            // order would center on the old position.
            hero.setX(-0.8f);
            hero.setY(0.7f);          
            centerCamera(hero.getX(), hero.getY(), Center.VERTICAL);
            hero.setDirection("east");         
            manageDialogues(1);
            scriptManager.stopScript();         
        }     
    }
    
    @Override
    public void manageDialogues(int dialogueId)
    {
        // Negative ids are control codes. -1 calls getDialogueDescription only while the dialogue
        // is visible and the progress button has triggered. -2 needs visibility alone. Other
        // negative ids do nothing.
        if(dialogueId < 0)
        {
            if((dialogueManager.returnVisibility() && dialogueProgressButton.checkTrigger() == true && dialogueId == -1)||(dialogueManager.returnVisibility() && dialogueId == -2))       
            {
                dialogueManager.getDialogueDescription();
            }
        }
        else if(dialogueId == 1)
        {
           // Registers dialogue 1, then reads its two lines from string resources in order and
           // sets them with the hero's name and avatar as speaker; enableDialogue comes after
           // setStatement.
           dialogueManager.initDialogue("dialogue_063_exitting_valley", 1);     
           String[] statement = new String[2];
           statement[0] = _Core.res.getString("dialogue_063_exitting_valley_1");          
           statement[1] = _Core.res.getString("dialogue_063_exitting_valley_2");            

           dialogueManager.setStatement(statement, _Core.res.getString("hero"), _Core.res.getAvatarKBitmap("hero"));
           dialogueManager.enableDialogue();
        }
    }

    @Override
    public void stageUpdate()
    {
        if(scriptManager.isRunning()== true)
        {
            int test = scriptManager.getScriptID(); 
        }
             
        // Example: a hero y of -0.79 does nothing, while -0.81 starts the exit, provided the flag
        // is still false.
        if(faderLaunched == false && hero.getY() <= -0.800f)
        {
            faderLaunched = true;
            hero.halt();
            clearEvents();
            scriptManager.runScript(2);
            fader.start(4, 60);
            // Chooser 3 tags this fader run as the stage exit; the check below acts only on that
            // value.
            fader.setStateChooser(3);
            playFinishSound();
        }
             
        // The new Loading state receives the same fader and the name "Act_2_007", which is the
        // name that stage sets in its initLevel.
        if(fader.trigger() == true && fader.getStateChooser() == 3)
        {
            _Core.appState = new Loading(_Core, fader, "Act_2_007"); 
        }
    }

    /**
     * Adds no drawing of its own.
     */
    @Override
    public void stageRender()
    {

    }    
}

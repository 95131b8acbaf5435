/*
 * Sets up the next stage and passes play on from it in the same way as the stage before. initLevel
 * places two hostile guards by a campfire, trees, bushes, herbs, a well and a column of path
 * textures, then starts script 1. Script 1 puts the hero at (0, 0.8) facing north and centers the
 * camera, with no opening dialogue. stageUpdate starts the exit once the hero's y is -0.8 or less,
 * and after the fader fires, it replaces the core's app state with a Loading state for Act_2_008.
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

public class Act_2_007 extends Stage
{
    public Act_2_007(State state, Core core)
    {
        super(state, core);
    }
    /**
     * Latches the exit so it starts once, even while the hero's y stays at or below the threshold
     * on later updates.
     */
    boolean faderLaunched = false;
   
    @Override
    public void initLevel()
    {
        // Must equal the stage name that Act_2_006 passes to Loading, "Act_2_007".
        name = "Act_2_007";
        
        width = 1000f;
        height = 1000f;
        
        chanceToDrop = 30;   
        
        finishInit(0.48f, -0.35f);
        
        // No inline entities; the guards and props are all added through addEntity below.
        entities = new Entity[]
        {
        };
        
        spaceTools = new SpaceTool[]
        {
            new SpaceTool(-0.5f, -3f, 0.5f, 3f),
        };
                
        // Both guards stand at x -0.224, with guard_1 at y -0.245 facing south and guard_2 at y
        // -0.010 facing north. The campfire at y -0.133 lies between them. Their other arguments
        // match.
        addEntity(new Npc(_Core, this, camera, "guard_1", -0.22439992f, -0.24479991f, "south", "guard", "shortsword", "guard", "guard", false, "hostile", false, 20, 14, 18, 0, 20, 5, _Core.res.getTargetTable("hero"), 300));  
        addEntity(new Npc(_Core, this, camera, "guard_2", -0.22439992f, -0.01019997f, "north", "guard", "shortsword", "guard", "guard", false, "hostile", false, 20, 14, 18, 0, 20, 5, _Core.res.getTargetTable("hero"), 300));  
   
        // Every prop below repeats its x, y for the Object constructor and for addEntity, and the
        // pairs are kept equal, so move both together.
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_well"), -0.30599988F, 0.8160005F, 40f), -0.30599988F, 0.8160005F);     
        
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), -0.612f, 0.83640057f, 30f), -0.612f, 0.83640057f);   
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), -0.37739983f, 0.5916f, 30f), -0.37739983f, 0.5916f);    
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), 0.33659992f, 0.7242003f, 30f), 0.33659992f, 0.7242003f); 
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), 0.66300017f, 0.83640057f, 30f), 0.66300017f, 0.83640057f);   
        
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), 0.5507999f, 0.3875999f, 30f), 0.5507999f, 0.3875999f);   
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), -0.5711999f, 0.18360001f, 30f), -0.5711999f, 0.18360001f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_4"), -0.30599988F, -0.4487998F, 30f), -0.30599988F, -0.4487998F);    
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_4"), 0.33659992F, -0.72420025F, 30f), 0.33659992F, -0.72420025F);     
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), 0.3467999f, 0.091800034f, 30f), 0.3467999f, 0.091800034f);
     
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_campfire"),-0.22439992f, -0.13259998f, 0f), -0.22439992f, -0.13259998f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_herb"),0.21419999F, -0.50999975F, 0f), 0.21419999F, -0.50999975F);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_herb"),0.3467999F, -0.47939977F, 0f), 0.3467999F, -0.47939977F); 
        
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_4"), 0.66300017f, -0.55079985f, 30f), 0.66300017f, -0.55079985f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"),-0.24479991F, -0.9078007F, 0f), -0.24479991F, -0.9078007F);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"),0.57119995F, -0.36719984F, 0f), 0.57119995F, -0.36719984F);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"),-0.49979976F, -0.35699984F, 0f), -0.49979976F, -0.35699984F);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"),-0.67320013F, -0.5201998F, 0f), -0.67320013F, -0.5201998F);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"),-0.4283998F, 0.8466006F, 0f), -0.4283998F, 0.8466006F);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"),0.39779988F, 0.8466006F, 0f), 0.39779988F,0.8466006F);  
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"),0.26519996F,0.1938F, 0f), 0.26519996F, 0.1938F);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"),0.26519996F, -0.68340015F, 0f), 0.26519996F, -0.68340015F);
        
        // Six path pieces alternate path_1 and path_2 down x ≈ 0, from y 0.745 to -0.969, spanning
        // from the hero's start at y 0.8 to the exit threshold.
        addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_1"), this), 2.9802322e-08f, 0.74460036f);
        addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_2"), this), 2.9802322e-08f, 0.39779988f);     
        addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_1"), this), 0.010200029f, 0.08160003f);            
        addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_2"), this), 2.9802322e-08f, -0.2855999f);     
        addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_1"), this), 2.9802322e-08f, -0.6222f);  
        addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_2"), this), 2.9802322e-08f, -0.9690008f);  
                
        scriptManager.runScript(1);  
    }
    
    @Override
    public void runScript(int scriptId)
    {
        // Clears events for every id; only id 1 does more, so the runScript(2) call from
        // stageUpdate ends after this clear.
        clearEvents();
                
        if(scriptId == 1)
        {
            hudManager.manageCinematic("stop");          
            // Position is set before centerCamera reads getX and getY, so the camera lands on the
            // new spot.
            hero.setX(0f);
            hero.setY(0.8f);          
            // Uses Center.HORIZONTAL here, where the earlier stage's script uses Center.VERTICAL.
            centerCamera(hero.getX(), hero.getY(), Center.HORIZONTAL);
            hero.setDirection("north");         
            scriptManager.stopScript();         
        }     
    }
    
    @Override
    public void manageDialogues(int dialogueId)
    {
        // Only the negative control codes are handled: -1 needs a visible dialogue and a triggered
        // progress button, and -2 needs visibility only. Any id of zero or more does nothing on
        // this stage.
        if(dialogueId < 0)
        {
            if((dialogueManager.returnVisibility() && dialogueProgressButton.checkTrigger() == true && dialogueId == -1)||(dialogueManager.returnVisibility() && dialogueId == -2))       
            {
                dialogueManager.getDialogueDescription();
            }
        }
    }

    @Override
    public void stageUpdate()
    {
        if(scriptManager.isRunning()== true)
        {
            int test = scriptManager.getScriptID(); 
        }
             
        // Example: a y of -0.8 exactly starts the exit because the test is <=, while -0.79 does
        // not.
        if(faderLaunched == false && hero.getY() <= -0.800f)
        {
            faderLaunched = true;
            hero.halt();
            clearEvents();
            scriptManager.runScript(2);
            fader.start(4, 60);
            // Marks this fader run with chooser 3 so that only this exit, and no other fader use,
            // leads to the load below.
            fader.setStateChooser(3);
            playFinishSound();
        }
             
        // Hands the running fader to Loading together with the next stage's name, Act_2_008.
        if(fader.trigger() == true && fader.getStateChooser() == 3)
        {
            _Core.appState = new Loading(_Core, fader, "Act_2_008"); 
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

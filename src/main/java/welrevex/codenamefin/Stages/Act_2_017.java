/*
 * Sets up a forest stage with three hostile guards, trees, bushes, herbs, a well and a row of path
 * textures, then puts the hero at its east side facing west. Each frame, stageUpdate watches the
 * hero's height. The first time it reaches 0.8 or more, the hero is halted, a fader is started and
 * tagged with chooser 3, and the finish sound plays. When that fader reports its trigger, the
 * application state is replaced by a Loading state for "Act_2_018". The faderLaunched flag is the
 * only state that persists between frames here.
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

public class Act_2_017 extends Stage{
    
    /**
     * One-shot guard for the exit. Once it is set it stays true, so the exit block in stageUpdate
     * runs at most once per stage instance.
     */
    boolean faderLaunched = false;
    
    public Act_2_017(State state, Core core)
    {
        super(state, core);
    }
    
    @Override
    public void initLevel()
    {
        //INITIALIZATION OF LEVEL SETTINGS
        name = "Act_2_017";
        width = 1000;
        height = 1000;
        chanceToDrop = 30;

        // The entities array is reset to empty right after this call, so every entity below is
        // added to a fresh, empty list.
        finishInit(-0.03f,0.93f);

        //INITIALIZATION OF ENTITIES
        entities = new Entity[0];
        //INITIALIZATION OF SPACETOOLS
        spaceTools = new SpaceTool[]{new SpaceTool(-0.5f,-0.8f,3,-0.3f),new SpaceTool(-0.4f,-0.6f,0.3f,3)};
        // All three guards have identical stats and target the "hero" table. They differ only in
        // name, position and facing, and stand roughly along the path's x of about -0.051.
        addEntity(new Npc(_Core, this, 
                camera, "guard_1", 
                -0.05099997f, 0.60179996f,
                "north", "guard", "shortsword", 
                "guard", "guard",
                false, "hostile", false,
                30, 20, 22, 0, 20, 5,
                _Core.res.getTargetTable("hero"), 400));
        addEntity(new Npc(_Core, this, 
                camera, "guard_2", 
                -0.05099997f, 0.01019997f,
                "north", "guard", "shortsword", 
                "guard", "guard",
                false, "hostile", false,
                30, 20, 22, 0, 20, 5,
                _Core.res.getTargetTable("hero"), 400));
        addEntity(new Npc(_Core, this, 
                camera, "guard_3", 
                -0.23459992f, -0.57119995f,
                "east", "guard", "shortsword", 
                "guard", "guard",
                false, "hostile", false,
                30, 20, 22, 0, 20, 5,
                _Core.res.getTargetTable("hero"), 400));        
        //TREES
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_2"), 0.8058005f, -0.74460036f, 30),0.8058005f, -0.74460036f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_2"), 0.33659992f, -0.83640057f, 30),0.33659992f, -0.83640057f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_2"), -0.21419993f, -0.74460036f, 30),-0.21419993f, -0.74460036f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_2"), -0.7140002f, -0.6222001f, 30),-0.7140002f, -0.6222001f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), 0.70380026f, -0.020400029f, 30),0.70380026f, -0.020400029f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), 0.3569999f, 0.01019997f, 30),0.3569999f, 0.01019997f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), -0.59159994f, -0.27539995f, 30),-0.59159994f, -0.27539995f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), -0.49979976f, -0.020400029f, 30),-0.49979976f, -0.020400029f);

        //WELL
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_well"), 0.47939983f, -0.7140003f, 40),0.47939983f, -0.7140003f);
        // The herb and the bushes pass 0f as the last constructor argument, while trees pass 30
        // and the well passes 40.
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_herb"), 0.12240004f, -0.7242003f, 0f),0.12240004f, -0.7242003f);        

        //TREES
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), -0.4181998f, 0.33659986f, 30),-0.4181998f, 0.33659986f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), -0.5813999f, 0.55079985f, 30),-0.5813999f, 0.55079985f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), -0.7446003f, 0.16319996f, 30),-0.7446003f, 0.16319996f);    

        //BUSHES
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), -0.29579988f, -0.6324001f, 0f),-0.29579988f, -0.6324001f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), -0.4079998f, -0.5916f, 0f),-0.4079998f, -0.5916f);        
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), -0.4385998f, -0.7242003f, 0f),-0.4385998f, -0.7242003f);        

        //TREES
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), 0.26519996f, 0.48959976f, 30),0.26519996f, 0.48959976f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), -0.45899978f, 0.8364005f, 30),-0.45899978f, 0.8364005f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), 0.1938f, 0.8772006f, 30),0.1938f, 0.8772006f);    

        //BUSHES
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.14280003f, -0.020400029f, 0f),0.14280003f, -0.020400029f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), -0.2651999f, -0.31619993f, 0f),-0.2651999f, -0.31619993f);        
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), -0.22439992f, 0.4079998f, 0f),-0.22439992f, 0.4079998f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), -0.2651999f, 0.76500034f, 0f),-0.2651999f, 0.76500034f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.06120003f, 0.18359995f, 0f),0.06120003f, 0.18359995f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_herb"), -0.18359995f, 0.30599988f, 0f),-0.18359995f, 0.30599988f);
        
        //PATHS
        addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_1"), this), -0.05099997f, -0.27539995f);
        // The path pieces alternate path_1 and path_2 at nearly the same x, climbing from y -0.275
        // to 0.898. They lead toward the y ≥ 0.8 line that stageUpdate treats as the exit.
        addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_2"), this), -0.05099997f, 0.14279997f);
        addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_1"), this), -0.05099997f, 0.50999975f);
        addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_2"), this), -0.06119997f, 0.89760065f);        
        
        // Started last, after all entities and textures exist, so script 1 can move the hero and
        // camera within the finished level.
        scriptManager.runScript(1);
    }
    
    @Override
    public void runScript(int id)
    {
        // Runs before the id check, so pending events are cleared for every id, including the 2
        // requested from stageUpdate, which has no branch here.
        clearEvents();
        if(id == 1)
        {
            hudManager.manageCinematic("stop");
            // Start point (0.80, -0.55) lies in the lower-right area. The camera is centred on the
            // hero's coordinates only after both are set, so it uses the new position.
            hero.setX(0.80f);
            hero.setY(-0.55f);      
            centerCamera(hero.getX(), hero.getY(), Center.VERTICAL);
            hero.setDirection("west");
            // Ends script 1 right away. Placement is the whole script, and no frames are spent in
            // it.
            scriptManager.stopScript();         
        }        
    }    
    
    @Override
    public void manageDialogues(int id)
    {
        if(id < 0)
        {
            if (dialogueManager.returnVisibility() && dialogueProgressButton.checkTrigger() && id == -1)
            {
                if(dialogueManager.getDialogueDescription().equals("")) {}
            }
            else if (dialogueManager.returnVisibility() && id == -2)
            {
                if(dialogueManager.getDialogueDescription().equals("")) {
                    
                }
            }             
        }      
    }    
    
    @Override
    public void stageUpdate()
    {
        if(scriptManager.isRunning())
        {
            scriptManager.getScriptID();
        }
        
        // Example: at y 0.79 nothing happens; on the first frame at 0.81, the flag is set and the
        // exit steps run. On later frames the flag blocks the steps, so the fader is not restarted
        // and the sound does not replay.
        if(!faderLaunched && hero.getY() >= 0.8f)
        {
            faderLaunched = true;
            // The hero is halted and events are cleared before the fade starts, so nothing else
            // acts during the transition.
            hero.halt();
            clearEvents();
            scriptManager.runScript(2);
            fader.start(4, 60);
            // Chooser 3 tags this fade as the exit fade. The check below matches on this value
            // before it loads the next stage.
            fader.setStateChooser(3);
            playFinishSound();
        }
        
        // Polled every frame. The switch happens only when the fader triggers and still carries
        // chooser 3.
        if(fader.trigger() && fader.getStateChooser() == 3)
        {
            // Hands the same fader to Loading with the next stage's name, "Act_2_018".
            _Core.appState = new Loading(_Core, fader, "Act_2_018");
        }        
    }
    @Override    
    public void stageRender()
    {
        
    }    
}

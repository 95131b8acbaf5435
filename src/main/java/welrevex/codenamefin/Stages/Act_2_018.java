/*
 * Builds a clearing around a hut guarded by two hostile guards, with trees, a well, bushes, a herb
 * and a line of path pieces. The hero is placed near the bottom centre, facing south. stageUpdate
 * waits for the hero to reach y 0.8 or higher, then halts them, fades out once, and on the fader's
 * trigger replaces the application state with Loading for "Act_2_019". A single boolean flag keeps
 * that exit from firing twice.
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

public class Act_2_018 extends Stage{
    
    /**
     * Set once the exit begins and never cleared, so the fade and the finish sound start only
     * once.
     */
    boolean faderLaunched = false;
    
    public Act_2_018(State state, Core core)
    {
        super(state, core);
    }
    
    @Override
    public void initLevel()
    {
        //INITIALIZATION OF LEVEL SETTINGS
        name = "Act_2_018";
        width = 1000;
        height = 1000;
        chanceToDrop = 30;

        // The list of entities is cleared immediately after this call, so additions start from
        // zero.
        finishInit(0.48f,1.08f);

        //INITIALIZATION OF ENTITIES
        entities = new Entity[0];
        //INITIALIZATION OF SPACETOOLS
        spaceTools = new SpaceTool[]{new SpaceTool(-0.25f,-3f,0.5f,-0.2f),new SpaceTool(-0.75f,-0.5f,0.8f,0.5f),new SpaceTool(-0.25f,0.5f,0.25f,3)};        
        // The two guards share every stat, name and facing ("south"). They differ only in x (about
        // -0.133 and 0.143), so they stand on either side of the hut at x ≈ 0.
        addEntity(new Npc(_Core, this, 
                camera, "guard_1", 
                -0.13259998f, 0.33659986f,
                "south", "guard", "shortsword", 
                "guard", "guard",
                false, "hostile", false,
                30, 20, 22, 0, 20, 5,
                _Core.res.getTargetTable("hero"), 400));   
        addEntity(new Npc(_Core, this, 
                camera, "guard_1", 
                0.14280003f, 0.33659986f,
                "south", "guard", "shortsword", 
                "guard", "guard",
                false, "hostile", false,
                30, 20, 22, 0, 20, 5,
                _Core.res.getTargetTable("hero"), 400));           
        
        // The hut is placed at x ≈ 0, on the same line as the path textures below.
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_hut"), 2.9802322e-08f, 0.23459992f, 40),2.9802322e-08f, 0.23459992f);
        
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), -0.2651999f, -0.8160005f, 30),-0.2651999f, -0.8160005f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), 0.30599993f, -0.69360024f, 30),0.30599993f, -0.69360024f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), -0.31619987f, -0.3875999f, 30),-0.31619987f, -0.3875999f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), -0.59159994f, -0.5099998f, 30),-0.59159994f, -0.5099998f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), 0.53039986f, -0.48959982f, 30),0.53039986f, -0.48959982f);
        
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_well"), 0.25499997f, -0.45899984f, 40),0.25499997f, -0.45899984f);

        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), -0.7344003f, -0.12240004f, 30),-0.7344003f, -0.12240004f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), -0.77520037f, 0.2651999f, 30),-0.77520037f, 0.2651999f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), -0.64260006f, 0.5201998f, 30),-0.64260006f, 0.5201998f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), -0.4385998f, 0.81600046f, 30),-0.4385998f, 0.81600046f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), 0.3773999f, 0.84660053f, 30),0.3773999f, 0.84660053f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), 0.6834002f, 0.55079985f, 30),0.6834002f, 0.55079985f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), 0.7242003f, 0.01019997f, 30),0.7242003f, 0.01019997f);        
        
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_herb"), -0.4181998f, -0.24479997f, 0f),-0.4181998f, -0.24479997f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), -0.49979976f, -0.010200029f, 0f),-0.49979976f, -0.010200029f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.47939983f, -0.3671999f, 0f),0.47939983f, -0.3671999f);

        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), -0.17339996f, 0.68340015f, 0f),-0.17339996f, 0.68340015f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.22439998f, 0.50999975f, 0f),0.22439998f, 0.50999975f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.16320002f, 0.8670006f, 0f),0.16320002f, 0.8670006f);        
        
        // The paths alternate path_1 and path_2. The first two sit at x ≈ 0 and the last two at x
        // ≈ 0.0102, and together they run from y -0.887 up to 0.887.
        addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_1"), this), 2.9802322e-08f, -0.8874007f);
        addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_2"), this), 2.9802322e-08f, -0.45899984f);
        addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_1"), this), 0.010200029f, 0.47939977f);
        addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_2"), this), 0.010200029f, 0.8874006f);        
        
        // Requested only after the level content exists, so the hero and camera placement from
        // script 1 sees the complete stage.
        scriptManager.runScript(1);
    }
    
    @Override
    public void runScript(int id)
    {
        // Clears events for any id before the branch. An id with no branch, such as 2, ends up
        // doing only this.
        clearEvents();
        if(id == 1)
        {
            hudManager.manageCinematic("stop");
            // Start point is (0.00, -0.80), the bottom of the path. The camera centres on it using
            // Center.HORIZONTAL, where the previous stage used VERTICAL.
            hero.setX(0.00f);
            hero.setY(-0.80f);      
            centerCamera(hero.getX(), hero.getY(), Center.HORIZONTAL);
            hero.setDirection("south");
            // Stops the script as soon as the placement is done.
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
        
        // Example: the hero climbs from -0.80 and, at the first frame with y ≥ 0.8, the flag flips
        // and the exit steps run. Every later frame skips this block.
        if(!faderLaunched && hero.getY() >= 0.8f)
        {
            faderLaunched = true;
            hero.halt();
            clearEvents();
            scriptManager.runScript(2);
            // Marked with chooser 3 so the polling check below recognises this fade as the stage
            // exit.
            fader.start(4, 60);
            fader.setStateChooser(3);
            playFinishSound();
        }
        
        // Checked every frame. It has no effect until the fader started above triggers.
        if(fader.trigger() && fader.getStateChooser() == 3)
        {
            // The next stage to load is "Act_2_019", and the running fader is passed to Loading.
            _Core.appState = new Loading(_Core, fader, "Act_2_019");
        }        
    }
    @Override    
    public void stageRender()
    {
        
    }    
}

/*
 * Builds and runs one forest stage. initLevel sets the stage size and places five hostile guards,
 * trees, bushes, herbs, a well, a campfire and three pairs of path tiles, then requests script 1.
 * runScript(1) puts the hero at (0, 0.84) facing north and centers the camera on it horizontally.
 * Each stageUpdate checks whether the hero has entered the lower-left exit zone. When it has, a
 * fader starts tagged with state chooser 3, and once that fader triggers a Loading state for
 * Act_2_005 replaces the application state.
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

public class Act_2_004 extends Stage
{
    /**
     * Latches to true the first time the exit zone is reached, and nothing in this class resets
     * it, so the exit sequence can start only once per stage instance.
     */
    boolean faderLaunched = false;
    
    public Act_2_004(State aState, Core aCore) 
    {
        super(aState, aCore);
    }

    @Override
    public void initLevel()
    {
        name = "Act_2_004";

        // The stage is taller than wide (1000 by 1500), matching a route that runs from the hero's
        // start near y 0.84 down to the exit below y -0.8.
        width = 1000;
        height= 1500;
        
        chanceToDrop =30;

        finishInit(0.48f,-0.55f);
        
          // Assigned after finishInit, so any array that call may have left in entities is
          // replaced by an empty one before the entities below are added.
          entities     = new Entity[0];

        spaceTools   = new SpaceTool[]{new SpaceTool(-0.55f,-3    ,0.6f,3)};

          // The five guards share every argument except name and position, so a change to their
          // stats or behaviour must be repeated on each line.
          addEntity(new Npc(_Core,this,camera,"guard_1",   0.23459998f,  0.3671999f,"south"  ,"guard","shortsword","guard","guard",false,"hostile",false,17,11,13,0,20,5,_Core.res.getTargetTable("hero"),300));
          addEntity(new Npc(_Core,this,camera,"guard_2",   0.102000035f,  0.43519986f,"south"  ,"guard","shortsword","guard","guard",false,"hostile",false,17,11,13,0,20,5,_Core.res.getTargetTable("hero"),300));
          addEntity(new Npc(_Core,this,camera,"guard_3",   0.47939983f, -0.1972f,"south"  ,"guard","shortsword","guard","guard",false,"hostile",false,17,11,13,0,20,5,_Core.res.getTargetTable("hero"),300));
          addEntity(new Npc(_Core,this,camera,"guard_4",  -0.07139997f, -0.40799987f,"south"  ,"guard","shortsword","guard","guard",false,"hostile",false,17,11,13,0,20,5,_Core.res.getTargetTable("hero"),300));
          addEntity(new Npc(_Core,this,camera,"guard_5",  -0.20399994f, -0.40799987f,"south"  ,"guard","shortsword","guard","guard",false,"hostile",false,17,11,13,0,20,5,_Core.res.getTargetTable("hero"),300));
          
          // Each scenery object passes its coordinates twice, once to the Object constructor and
          // once to addEntity, so moving one means editing both pairs. The last constructor
          // argument is 30 for trees and the well, and 0 for bushes, herbs and the campfire.
          addEntity(new Object(_Core,this,_Core.res.getWorldKBitmap("world_well"    ),-0.20399994f,  0.8363996f,30),-0.20399994f,  0.8363996f);
          addEntity(new Object(_Core,this,_Core.res.getWorldKBitmap("world_bush"    ),-0.16319996f, 0.8975996f,0 ),-0.16319996f, 0.8975996f);   
          addEntity(new Object(_Core,this,_Core.res.getWorldKBitmap("world_tree_3"  ),-0.5303998f, 0.8839996f ,30),-0.5303998f, 0.8839996f );
          addEntity(new Object(_Core,this,_Core.res.getWorldKBitmap("world_tree_3"  ), 0.33659992f, 0.8363996f,30), 0.33659992f, 0.8363996f);   
          addEntity(new Object(_Core,this,_Core.res.getWorldKBitmap("world_tree_3"  ),-0.36719984f, 0.7003997f,30),-0.36719984f, 0.7003997f);   
          addEntity(new Object(_Core,this,_Core.res.getWorldKBitmap("world_tree_3"  ),-0.22439992f, 0.44199985f ,30),-0.22439992f, 0.44199985f );               
          // 2.9802322e-08f is about 0.00000003, so this tree sits effectively at x 0, the column
          // the hero starts in.
          addEntity(new Object(_Core,this,_Core.res.getWorldKBitmap("world_tree_3"  ), 2.9802322e-08f   , 0.31959993f,30), 2.9802322e-08f   , 0.31959993f);
          addEntity(new Object(_Core,this,_Core.res.getWorldKBitmap("world_tree_3"  ), 0.22439998f, 0.24479997f,30), 0.22439998f, 0.24479997f);
          addEntity(new Object(_Core,this,_Core.res.getWorldKBitmap("world_bush"    ), 0.30599993f , 0.29919994f,0 ), 0.30599993f , 0.29919994f);
          addEntity(new Object(_Core,this,_Core.res.getWorldKBitmap("world_bush"    ),-0.08159997f, 0.42159986f,0 ),-0.08159997f, 0.42159986f);
          addEntity(new Object(_Core,this,_Core.res.getWorldKBitmap("world_tree_3"  ), 0.6834002f, 0.80919963f,30), 0.6834002f, 0.80919963f);   
          addEntity(new Object(_Core,this,_Core.res.getWorldKBitmap("world_tree_3"  ), 0.7650004f , 0.48279983f,30), 0.7650004f , 0.48279983f);   
          addEntity(new Object(_Core,this,_Core.res.getWorldKBitmap("world_bush"    ), 0.52019984f, 0.5031998f,0 ), 0.52019984f, 0.5031998f);
          addEntity(new Object(_Core,this,_Core.res.getWorldKBitmap("world_tree_3"  ), 0.78540045f, 0.14960003f,30), 0.78540045f, 0.14960003f);   
          addEntity(new Object(_Core,this,_Core.res.getWorldKBitmap("world_tree_3"  ),-0.34679985f, 0.18360001f,30),-0.34679985f, 0.18360001f);
          addEntity(new Object(_Core,this,_Core.res.getWorldKBitmap("world_tree_3"  ),-0.7038002f, 0.13600004f ,30),-0.7038002f, 0.13600004f );
          addEntity(new Object(_Core,this,_Core.res.getWorldKBitmap("world_tree_3"  ),-0.55079985f, 0.3875999f,30),-0.55079985f, 0.3875999f);   
          addEntity(new Object(_Core,this,_Core.res.getWorldKBitmap("world_tree_3"  ),-0.81600046f , -0.0884f,30),-0.81600046f , -0.0884f);
          addEntity(new Object(_Core,this,_Core.res.getWorldKBitmap("world_tree_3"  ), 0.73440033f,-0.16320002f,30), 0.73440033f,-0.16320002f);  
          addEntity(new Object(_Core,this,_Core.res.getWorldKBitmap("world_tree_3"  ), 0.7956005f,-0.3875999f,30), 0.7956005f,-0.3875999f);  
          addEntity(new Object(_Core,this,_Core.res.getWorldKBitmap("world_tree_3"  ),-0.68340015f,-0.41479987f,30),-0.68340015f,-0.41479987f);
          addEntity(new Object(_Core,this,_Core.res.getWorldKBitmap("world_tree_3"  ), 0.06120003f,-0.5643998f,30), 0.06120003f,-0.5643998f);
          addEntity(new Object(_Core,this,_Core.res.getWorldKBitmap("world_tree_3"  ), 0.3773999f,-0.5303998f,30), 0.3773999f,-0.5303998f);  
          addEntity(new Object(_Core,this,_Core.res.getWorldKBitmap("world_tree_3"  ), 0.66300017f , -0.6731997f,30), 0.66300017f ,-0.6731997f);
          addEntity(new Object(_Core,this,_Core.res.getWorldKBitmap("world_bush"    ),0.46919984f ,-0.44199985f  ,0 ), 0.46919984f ,-0.44199985f  );
          addEntity(new Object(_Core,this,_Core.res.getWorldKBitmap("world_bush"    ),0.61200005f  ,-0.12240004f ,0 ), 0.61200005f  ,-0.12240004f );    
          addEntity(new Object(_Core,this,_Core.res.getWorldKBitmap("world_bush"    ),0.05100003f  ,-0.034000013f  ,0 ), 0.05100003f  ,-0.034000013f  );
          addEntity(new Object(_Core,this,_Core.res.getWorldKBitmap("world_bush"    ),-0.50999975f  ,-0.12240004f ,0 ),-0.50999975f ,-0.12240004f   );
          addEntity(new Object(_Core,this,_Core.res.getWorldKBitmap("world_bush"    ),-0.6222f,-0.3399999f ,0 ),-0.6222f ,-0.3399999f   );
          addEntity(new Object(_Core,this,_Core.res.getWorldKBitmap("world_bush"    ),-0.07139997f,-0.48279983f ,0 ),-0.07139997f ,-0.48279983f   );    
          addEntity(new Object(_Core,this,_Core.res.getWorldKBitmap("world_tree_3"  ),-0.60179996f ,-0.8227996f,30),-0.60179996f ,-0.8227996f );
          addEntity(new Object(_Core,this,_Core.res.getWorldKBitmap("world_tree_3"  ),-0.040799968f,-0.94519955f,30),-0.040799968f,-0.94519955f );     
          addEntity(new Object(_Core,this,_Core.res.getWorldKBitmap("world_herb"    ), 0.12240004f,-0.16320002f,0 ), 0.12240004f,-0.16320002f );  
          addEntity(new Object(_Core,this,_Core.res.getWorldKBitmap("world_campfire"),-0.45899978f ,-0.40799987f ,0 ),-0.45899978f ,-0.40799987f  );        
          addEntity(new Object(_Core,this,_Core.res.getWorldKBitmap("world_herb"    ),-0.21419993f,-0.17680001f,0 ),-0.21419993f,-0.17680001f ); 
          addEntity(new Object(_Core,this,_Core.res.getWorldKBitmap("world_bush"    ),-0.4079998f ,-0.25159997f,0 ),-0.4079998f ,-0.25159997f );
          addEntity(new Object(_Core,this,_Core.res.getWorldKBitmap("world_bush"    ),-0.48959976f,-0.7275997f,0 ),-0.48959976f,-0.7275997f );
          addEntity(new Object(_Core,this,_Core.res.getWorldKBitmap("world_bush"    ),-0.05099997f ,-0.8363996f,0 ),-0.05099997f ,-0.8363996f );  
          
          // Path tiles come in path_1 / path_2 pairs, with the second placed below the first at
          // nearly the same x (here y 0.877 then 0.653). The last pair ends at (-0.2856, -0.809),
          // inside the exit zone tested in stageUpdate.
          addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_1"),this), 2.9802322e-08f    ,0.8771996f); 
          addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_2"),this), 0.010200029f  ,0.6527997f);
          
          addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_1"),this), 0.47939983f  ,0.23119998f); 
          addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_2"),this), 0.47939983f  ,0.006800014f);  
          
          addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_1"),this),-0.2855999f  ,-0.5575998f); 
          addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_2"),this),-0.2855999f  ,-0.80919963f);            
    
          scriptManager.runScript(1); 
    }

    @Override
    public void runScript(int aScriptID)
    {
        // Runs for every script ID before the branch, including IDs that have no branch below.
        clearEvents();

        if (aScriptID == 1)
        {    
             hudManager.manageCinematic("stop");             

          // Places the hero at x 0, just under the first path tile at y 0.877. Both setters must
          // run before centerCamera, which reads these coordinates back from the hero.
          hero.setX(0);
          hero.setY(0.84f);
          centerCamera(hero.getX(),hero.getY(),Center.HORIZONTAL);  
          
          hero.setDirection("north");

          scriptManager.stopScript();
        }
    }

    @Override
    public void manageDialogues(int dialogueID)
    {
        if (dialogueID < 0)
        {
                // Because && binds tighter than ||, this reads (visible && button triggered && ID
                // -1) || (visible && ID -2). A visible dialogue with ID -2 calls
                // getDialogueDescription without a button press, while ID -1 also waits for the
                // progress button.
                if (dialogueManager.returnVisibility() && dialogueProgressButton.checkTrigger() && dialogueID==-1 
             || dialogueManager.returnVisibility() && dialogueID==-2)
            {
                dialogueManager.getDialogueDescription();

            }   
        }
    }

    @Override
    public void stageUpdate()
    {
        if (scriptManager.isRunning()) // Script logic
        {
            scriptManager.getScriptID();

        }
        
        if (!faderLaunched)
        {
            // The exit zone is bounded inclusively by x <= 0 and y <= -0.8. A hero at (-0.29,
            // -0.81) triggers it, but one at (0.10, -0.90) does not, because its x is above 0.
            if (hero.getY()<=-0.8f && hero.getX() <= 0.0f)
            {
                // Set before anything else, so later updates skip this block while the hero
                // lingers in the zone instead of restarting the fader each time.
                faderLaunched = true;
                
                hero.halt();
                
                clearEvents();
                
                scriptManager.runScript(2);
                
                fader.start(4,60);
                // Chooser 3 marks this fade as the stage exit, and the trigger check below loads
                // the next stage only for that value.
                fader.setStateChooser(3);
                playFinishSound();
            }
        }    
        
        // Polled on every update whether or not the exit was reached, which is why the chooser
        // value is checked before switching stages.
        if (fader.trigger())
        {
            if (fader.getStateChooser() == 3)
            {
                 // Replacing _Core.appState hands control to a Loading state, given this fader and
                 // the name of the next stage.
                 _Core.appState = new Loading(_Core,fader,"Act_2_005");
            }  
        }    
    }

    @Override
    public void stageRender()
    {

    }
}

/*
 * Builds and runs the next forest stage the same way as Act_2_004. initLevel places two hostile
 * guards, trees, bushes, herbs, a well and one pair of path tiles, then requests script 1, which
 * sets the hero at (-0.28, 0.85) facing north and centers the camera horizontally. stageUpdate
 * ends the stage once the hero moves far enough east, starting a fader tagged with state chooser
 * 3. When that fader triggers, a Loading state for Act_2_006 takes over, and faderLaunched limits
 * this exit to a single run.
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

public class Act_2_005 extends Stage
{
    /**
     * Latches once the east exit is reached; it is never reset here.
     */
    boolean faderLaunched = false;
    
    public Act_2_005(State aState, Core aCore) 
    {
        super(aState, aCore);
    }

    @Override
    public void initLevel()
    {
        name = "Act_2_005";

        // Wider than tall (1500 by 1000), fitting an exit that is tested only on x.
        width = 1500;
        height= 1000;
        
        chanceToDrop = 30;

        finishInit(0.6f,-0.36f);
        
          entities     = new Entity[0];

        spaceTools   = new SpaceTool[]{new SpaceTool(-0.45f,0    ,-0.1f,3), new SpaceTool(-0.45f,-0.1f,3   ,0.55f)};

          // These guards take 18, 12, 15 where Act_2_004's guards take 17, 11, 13; the rest of the
          // argument list is the same, and each line must be edited separately.
          addEntity(new Npc(_Core,this,camera,"guard_1",   0.8567996f,  0.102000035f,"south"  ,"guard","shortsword","guard","guard",false,"hostile",false,18,12,15,0,20,5,_Core.res.getTargetTable("hero"),300));
          addEntity(new Npc(_Core,this,camera,"guard_2",   0.5643998f,  0.102000035f,"south"  ,"guard","shortsword","guard","guard",false,"hostile",false,18,12,15,0,20,5,_Core.res.getTargetTable("hero"),300));
          
          // As in Act_2_004, each object's coordinates appear twice, in the constructor and in
          // addEntity, and both pairs must change together.
          addEntity(new Object(_Core,this,_Core.res.getWorldKBitmap("world_tree_3"  ),-0.5031998f,  0.8568006f,30),-0.5031998f,  0.8568006f);
          addEntity(new Object(_Core,this,_Core.res.getWorldKBitmap("world_tree_3"  ),-0.10880003f,  0.73440033f,30),-0.10880003f,  0.73440033f);
          addEntity(new Object(_Core,this,_Core.res.getWorldKBitmap("world_tree_3"  ),-0.44879985f,  0.46919984f,30),-0.44879985f,  0.46919984f);
          addEntity(new Object(_Core,this,_Core.res.getWorldKBitmap("world_tree_3"  ),-0.3807999f,  0.091800034f,30),-0.3807999f,  0.091800034f);
          addEntity(new Object(_Core,this,_Core.res.getWorldKBitmap("world_tree_3"  ),-0.13600004f , 0.010200029f ,30),-0.13600004f , 0.010200029f );
          addEntity(new Object(_Core,this,_Core.res.getWorldKBitmap("world_tree_3"  ), 0.122400016f,  0.78540045f,30), 0.122400016f,  0.78540045f);
          addEntity(new Object(_Core,this,_Core.res.getWorldKBitmap("world_tree_3"  ), 0.102000006f,  -0.101999976f  ,30), 0.102000006f,  -0.101999976f  );
          // The well's last constructor argument is 40 here, compared with 30 for the trees and
          // for the well in Act_2_004.
          addEntity(new Object(_Core,this,_Core.res.getWorldKBitmap("world_well"    ), 0.033999987f,   0.030600028f,40), 0.033999987f,   0.030600028f);    
          addEntity(new Object(_Core,this,_Core.res.getWorldKBitmap("world_tree_3"  ), 0.35359988f, -0.08159997f,30), 0.35359988f, -0.08159997f);
          addEntity(new Object(_Core,this,_Core.res.getWorldKBitmap("world_tree_3"  ), 0.35359988f,  0.74460036f,30), 0.35359988f,  0.74460036f);
          addEntity(new Object(_Core,this,_Core.res.getWorldKBitmap("world_tree_3"  ), 0.59159976f, -0.14279997f,30), 0.59159976f, -0.14279997f);
          addEntity(new Object(_Core,this,_Core.res.getWorldKBitmap("world_tree_3"  ), 0.8499996f  ,-0.091799974f,30), 0.8499996f  ,-0.091799974f );
          addEntity(new Object(_Core,this,_Core.res.getWorldKBitmap("world_tree_3"  ), 0.8499996f  , 0.8568006f,30), 0.8499996f  , 0.8568006f);
          addEntity(new Object(_Core,this,_Core.res.getWorldKBitmap("world_tree_3"  ), 0.61199975f , 0.70380026f,30), 0.61199975f , 0.70380026f);
          addEntity(new Object(_Core,this,_Core.res.getWorldKBitmap("world_bush"    ), 0.7275997f,-0.17339996f,0 ), 0.7275997f,-0.17339996f ); 
          addEntity(new Object(_Core,this,_Core.res.getWorldKBitmap("world_bush"    ), 0.47599983f ,-0.11219998f ,0 ), 0.47599983f ,-0.11219998f  );  
          addEntity(new Object(_Core,this,_Core.res.getWorldKBitmap("world_bush"    ), 0.23119998f,-0.13259998f, 0  ), 0.23119998f,-0.13259998f   );
          addEntity(new Object(_Core,this,_Core.res.getWorldKBitmap("world_bush"    ),-0.047599986f,-0.01019997f, 0  ),-0.047599986f,-0.01019997f   );
          addEntity(new Object(_Core,this,_Core.res.getWorldKBitmap("world_bush"    ),-0.27879992f, 0.040800028f, 0  ),-0.27879992f, 0.040800028f   );
          addEntity(new Object(_Core,this,_Core.res.getWorldKBitmap("world_bush"    ), 0.8839996f, 0.26519996f, 0  ), 0.8839996f, 0.26519996f   );
          addEntity(new Object(_Core,this,_Core.res.getWorldKBitmap("world_bush"    ), 0.7275997f, 0.22439998f , 0  ), 0.7275997f, 0.22439998f    );      
          addEntity(new Object(_Core,this,_Core.res.getWorldKBitmap("world_herb"    ), 0.17680001f, 0.010200029f, 0  ), 0.17680001f, 0.010200029f   ); 
          addEntity(new Object(_Core,this,_Core.res.getWorldKBitmap("world_herb"    ),-0.16999999f, 0.18360001f, 0  ),-0.16999999f  , 0.18360001f   ); 
          addEntity(new Object(_Core,this,_Core.res.getWorldKBitmap("world_herb"    ), 0.6731997f,-0.030599969f, 0  ), 0.6731997f,-0.030599969f   );

          // The path pair lies at x -0.2856, next to the hero's starting x of -0.28 set in script
          // 1, and runs from y 0.816 down to 0.510.
          addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_1"),this),-0.28559995f,  0.8160005f); 
          addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_2"),this),-0.28559995f,  0.5099998f);         
    
          scriptManager.runScript(1); 
    }

    @Override
    public void runScript(int aScriptID)
    {
        clearEvents();

        if (aScriptID == 1)
        {    
             hudManager.manageCinematic("stop");             

          // The hero starts at (-0.28, 0.85), just above the path tile at y 0.816. setX and setY
          // must come before centerCamera, which reads them back.
          hero.setX(-0.28f);
          hero.setY(0.85f);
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
                // Because && binds tighter than ||, a visible dialogue with ID -2 needs no button
                // press, while ID -1 also needs the progress button to fire.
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
            // Only x is tested, so any y counts: a hero at (0.86, -0.5) triggers the exit, one at
            // (0.84, 0.1) does not, and 0.85 itself is inclusive.
            if (hero.getX()>=0.85f)
            {
                // Latched first, so the block runs once even if the hero stays past x 0.85 for
                // many updates.
                faderLaunched = true;
                
                hero.halt();
                
                clearEvents();
                
                scriptManager.runScript(2);
                
                fader.start(4,60);
                fader.setStateChooser(3);
                playFinishSound();
            }
        }    
        
        if (fader.trigger())
        {
            // Only a fade tagged with chooser 3, the value set above on exit, loads Act_2_006.
            if (fader.getStateChooser() == 3)
            {
                 _Core.appState = new Loading(_Core,fader,"Act_2_006");
            }  
        }    
    }

    @Override
    public void stageRender()
    {

    }
}

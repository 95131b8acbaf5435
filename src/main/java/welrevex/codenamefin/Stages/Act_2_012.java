/*
 * Defines the Act_2_012 stage, a level without dialogue. initLevel places three hostile
 * bodyguards, trees, a well, herbs, bushes and a path texture, then starts script 1. Script 1 puts
 * the hero at (0.84, 0.25) facing west and centres the camera. stageUpdate waits for the hero to
 * reach x -0.8, then halts the hero, starts the fader and plays the finish sound. When the fader
 * triggers with chooser 3, the app state becomes a Loading state for Act_2_013.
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

public class Act_2_012 extends Stage {

    /**
     * Set when the hero first reaches x <= -0.8, so the exit sequence runs once even if the hero
     * stays past that point on later updates.
     */
    boolean faderLaunched = false;
    
    public Act_2_012(State _State, Core _Core) {
        super(_State, _Core);
    }

    @Override
    public void initLevel() {
        
        name = "Act_2_012";
        
        // Level size
        
        width = 1000f;
        height = 1000f;
        
        chanceToDrop = 30;
        
        // Initializing basic level elements
        
        finishInit(-0.03f, 0.13f);

        // Initializing entities
        
        entities = new Entity[0];

        // Initializing spacetools
        
        spaceTools = new SpaceTool[3];
        
        spaceTools[0] = new SpaceTool(-0.4f, 0f, 3f, 0.5f);
        spaceTools[1] = new SpaceTool(-0.25f, -0.7f, 0.4f, 0.05f);
        spaceTools[2] = new SpaceTool(-3f, -0.7f, 0.25f, -0.2f);

        // Adding entities
        
        addEntity(new Npc(_Core, this, camera, "bodyguard_1", -0.5405998f,  -0.5609999f, "south", "guard", "shortsword", "guard", "guard", false, "hostile", false, 24, 16, 22, 0, 20, 5, _Core.res.getTargetTable("hero"), 350));
        addEntity(new Npc(_Core, this, camera, "bodyguard_2", -0.02039997f,  -0.4487998f, "south", "guard", "shortsword", "guard", "guard", false, "hostile", false, 24, 16, 22, 0, 20, 5, _Core.res.getTargetTable("hero"), 350));
        addEntity(new Npc(_Core, this, camera, "bodyguard_3", 0.18360001f,   0.11220004f, "south", "guard", "shortsword", "guard", "guard", false, "hostile", false, 24, 16, 22, 0, 20, 5, _Core.res.getTargetTable("hero"), 350));
 
        // Each object passes its position both to its constructor and to addEntity, so both pairs
        // must be changed together.
        addEntity( new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"),        0.78540045f,   0.8568006f, 30), 0.78540045f ,   0.8568006f);
        addEntity( new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"),        0.49979982f,   0.8058005f, 30), 0.49979982f ,   0.8058005f);
        addEntity( new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"),        0.15300003f,    0.8466006f, 30), 0.15300003f ,    0.8466006f);
        addEntity( new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"),        0.7956005f,  -0.01019997f, 30), 0.7956005f ,  -0.01019997f);
        addEntity( new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"),        0.48959982f,   0.05100003f,  30), 0.48959982f ,   0.05100003f );
        addEntity( new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"),       -0.091799974f,   0.61200005f,  30), -0.091799974f ,  0.61200005f );
        addEntity( new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"),       -0.39779982f,  0.46919984f,  30), -0.39779982f ,  0.46919984f);
        addEntity( new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"),       -0.4385998f, -0.02039997f,  30), -0.4385998f , -0.02039997f);
        addEntity( new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"),        0.3671999f, -0.2651999f,  30),  0.3671999f , -0.2651999f);
      
        // The well passes 40 as the last constructor argument, where trees pass 30 and herbs and
        // bushes pass 0.
        addEntity( new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_well"),         0.32639992f,   0.40799987f,  40), 0.32639992f ,   0.40799987f );
        addEntity( new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_herb"),         0.204f,   -0.16319996f,  0), 0.204f ,   -0.16319996f);
        addEntity( new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_herb"),        -0.17339996f,   0.020400029f,  0), -0.17339996f,   0.020400029f);
        addEntity( new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_2"),       0.22439998f,  -0.68340015f, 30),  0.22439998f , -0.68340015f);

        addEntity( new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"),       -0.24479991f, -0.7446003f, 30), -0.24479991f, -0.7446003f);
        addEntity( new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"),       -0.7344003f,  0.07140003f, 30), -0.7344003f ,  0.07140003f);
        addEntity( new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"),       -0.5405998f, -0.7854004f, 30), -0.5405998f , -0.7854004f);
        addEntity( new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"),       -0.9078007f, -0.7548003f, 30), -0.9078007f , -0.7548003f);
      
        addEntity( new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_herb"),         0.6732002f,   0.08160003f,  0), 0.6732002f ,   0.08160003f );
        addEntity( new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"),         0.6732002f,   0.39779988f,  0), 0.6732002f ,   0.39779988f);
        addEntity( new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"),         0.29579994f,   2.9802322e-08f,     0), 0.29579994f ,   2.9802322e-08f   );
        addEntity( new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"),        -0.2855999f,  -0.08159997f,  0), -0.2855999f,  -0.08159997f);
        addEntity( new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"),        -0.2753999f,  -0.31619987f,  0), -0.2753999f,  -0.31619987f);

        addEntity( new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"),         2.9802322e-08f,     -0.81600046f,   0), 2.9802322e-08f ,     -0.81600046f );

        addEntity( new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"),        -0.64260006f,  -0.7446003f,  0), -0.64260006f,  -0.7446003f);
        addEntity( new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"),        -0.612f,   -0.39779982f,  0), -0.612f,   -0.39779982f);
      
        addEntity( new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_2"),      -0.59159994f,   0.7650004f,  30), -0.59159994f ,   0.7650004f );
        addEntity( new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"),       0.43859985f,  -0.80580044f, 30), 0.43859985f , -0.80580044f);
      
        // Adding decorations
        
        addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_1"), this), 0.030600028f, -0.19379994f);

        // Triggering first script
        
        scriptManager.runScript(1);
    }

    @Override
    public void runScript(int scriptID) {
         
        // Runs before the switch, so any script ID, including ones without a case here, clears
        // events.
        clearEvents();
        
        switch(scriptID) {
            
            case 1:
                hudManager.manageCinematic("stop");
                // Places the hero near the east edge facing west, the direction the level is
                // crossed to reach the exit at x -0.8.
                hero.setX(0.84f);
                hero.setY(0.250f);
                // Uses the hero's new coordinates, so it must stay after setX and setY.
                centerCamera(hero.getX(), hero.getY(), Center.VERTICAL);
                hero.setDirection("west");
                // Setup finishes in one call, so the script is stopped at once and leaves nothing
                // for stageUpdate to poll.
                scriptManager.stopScript();
                break;
        }
    }

    @Override
    public void manageDialogues(int dialogueID) {
        
        if(dialogueID < 0) {
            // Only acts while a dialogue is visible: -1 also needs the progress button to have
            // triggered, while -2 does not.
            if( (dialogueManager.returnVisibility() && dialogueProgressButton.checkTrigger() && dialogueID == -1) ||
                    (dialogueManager.returnVisibility() && dialogueID == -2)) {
                
                switch(dialogueManager.getDialogueDescription()) {

                }
            }
        }
    }

    @Override
    public void stageUpdate() {
        
        if(scriptManager.isRunning()) {
            switch(scriptManager.getScriptID()) {
                
            }
        }
        
        // From the start at x 0.84, the hero must move 1.64 west to reach this point.
        if(faderLaunched == false && hero.getX() <= -0.8f) {
            faderLaunched = true;
            // Halting the hero and clearing events keep further movement and queued events from
            // acting after the exit is triggered.
            hero.halt();
            clearEvents();
            
            scriptManager.runScript(2);
            fader.start(4, 60);
            // Chooser 3 is the value the fader check below matches to load the next stage.
            fader.setStateChooser(3);
            playFinishSound();
        }
        
        // Polled on every update; when the fader triggers with chooser 3 the app state is replaced
        // by a Loading state for Act_2_013, and other chooser values are ignored.
        if(fader.trigger()) {
            switch(fader.getStateChooser()) {
                case 3:
                    _Core.appState = new Loading(_Core, fader, "Act_2_013");
                    break;
            }
        }
    }

    @Override
    public void stageRender() {
        
    }
     
}

/*
 * Builds and runs a 1000 by 1000 forest stage that the hero crosses from (-0.85, 0.0) toward
 * increasing X, the direction this code calls east, past a guard who is hostile from the start.
 * initLevel places the guard and the scenery and then starts script 1; runScript handles it by
 * placing the hero and centering the camera, then stops it. On each call, stageUpdate checks
 * whether the hero has entered the exit window at X >= 0.85 with Y between -0.30 and 0.15.
 * Entering it starts a one-time fade, and when that fade triggers, the app state becomes a Loading
 * state for Act_1_007.
 */
package welrevex.codenamefin.Stages;

import welrevex.codenamefin.Core;
import welrevex.codenamefin.States.Loading;
import welrevex.codenamefin.System.Entity;
import welrevex.codenamefin.System.Npc;
import welrevex.codenamefin.System.SpaceTool;
import welrevex.codenamefin.System.Stage;
import welrevex.codenamefin.System.State;

/**
 * It is the 006 Stage of Act 1. In this Stage a hostile guard stands in the Hero's way 
 * while he heads east. After reaching the eastern end of the level the Hero moves on 
 * to the next Stage.
 */

public class Act_1_006 extends Stage {
    
    /**
     * One-shot flag so fader.start runs only once, even though the hero stays inside the exit
     * window for several updates.
     */
    boolean faderLaunched = false;

    /**
     * Creates an instance of the Stage.
     */
    
    public Act_1_006(final State STATE, final Core CORE) {
        super(STATE, CORE);
    }
    
    /**
     * Initializes the Stage's level by setting the ID (name), width, height, loot droprate, 
     * providing information about entities, their positions and some other details.
     */

    @Override
    public void initLevel() {
        // Same width as Act_1_005 but half its height.
        name = "Act_1_006";
        width = 1000;
        height = 1000;
        chanceToDrop = 30;
        finishInit(0.95f, 0.356f);
        // Entities restart as an empty array; the guard is added first and is the stage's only
        // Npc.
        entities = new Entity[0];
        // A single SpaceTool made with the no-argument constructor, whereas Act_1_005 passes four
        // coordinates to each of its SpaceTools.
        spaceTools = new SpaceTool[]{new SpaceTool()};
        // The guard stands at (0.3468, 0.0), on the same Y as the hero's start, so he is directly
        // in the hero's eastward line. Unlike the post guard in Act_1_005, he is created "hostile"
        // with the hero's target table, so no script is needed to turn him. Several of his numeric
        // values differ too: 4 and 25 where the post guard has 3 and 20, and a last value of 200
        // instead of 150.
        addEntity(
            new Npc(
                _Core, 
                this, 
                camera, 
                "guard", 
                0.3467999f, 
                0.0f, 
                "south", 
                "guard", 
                "shortsword", 
                "guard", 
                "guard", 
                false, 
                "hostile", 
                false, 
                4, 
                2, 
                4, 
                0, 
                25, 
                5, 
                _Core.res.getTargetTable("hero"), 
                200                
            )                
        );
        // Each Object's position appears twice, in its constructor and in addEntity, so keep both
        // pairs equal when moving one. These world_tree_1 trees pass 30 as the last constructor
        // value.
        addEntity(
            new welrevex.codenamefin.System.Object(
                _Core, 
                this,                  
                _Core.res.getWorldKBitmap("world_tree_1"),     
                -0.5201998f, 
                -0.24479994f, 
                30
            ), 
            -0.5201998f, 
            -0.24479994f
        );
        addEntity(
            new welrevex.codenamefin.System.Object(
                _Core, 
                this, 
                _Core.res.getWorldKBitmap("world_tree_1"),     
                -0.20399994f, 
                0.3059999f, 
                30
            ), 
            -0.20399994f, 
            0.3059999f
        );
        addEntity(
            new welrevex.codenamefin.System.Object(
                _Core, 
                this, 
                _Core.res.getWorldKBitmap("world_tree_1"),      
                0.020400029f, 
                -0.6018f, 
                30
            ), 
            0.020400029f, 
            -0.6018f
        );
        addEntity(
            new welrevex.codenamefin.System.Object(
                _Core, 
                this, 
                _Core.res.getWorldKBitmap("world_tree_1"),      
                0.27539995f, 
                0.60179996f, 
                30
            ), 
            0.27539995f, 
            0.60179996f
        );
        addEntity(
            new welrevex.codenamefin.System.Object(
                _Core, 
                this, 
                _Core.res.getWorldKBitmap("world_tree_1"),      
                -0.5813999f, 
                0.7140002f, 
                30
            ), 
            -0.5813999f, 
            0.7140002f
        );
        addEntity(
            new welrevex.codenamefin.System.Object(
                _Core, 
                this, 
                _Core.res.getWorldKBitmap("world_tree_1"),      
                -0.47939977f, 
                -0.7956005f, 
                30
            ), 
            -0.47939977f, 
            -0.7956005f
        );
        // This tree and the next two pass 100 instead of 30, and all three lie in the eastern part
        // of the level, at X 0.66 to 0.90.
        addEntity(
            new welrevex.codenamefin.System.Object(
                _Core, 
                this, 
                _Core.res.getWorldKBitmap("world_tree_2"),      
                0.66300017f, 
                -0.61200005f, 
                100
            ), 
            0.66300017f, 
            -0.61200005f
        );
        addEntity(
            new welrevex.codenamefin.System.Object(
                _Core, 
                this, 
                _Core.res.getWorldKBitmap("world_tree_2"),     
                0.8160005f, 
                0.84660053f, 
                100
            ), 
            0.8160005f, 
            0.84660053f
        );
        // This tree's Y of -0.3468 is just below the exit window's lower bound of -0.30.
        addEntity(
            new welrevex.codenamefin.System.Object(
                _Core, 
                this, 
                _Core.res.getWorldKBitmap("world_tree_1"),     
                0.8976007f, 
                -0.3467999f, 
                100
            ), 
            0.8976007f, 
            -0.3467999f
        );
        // Bushes and herbs from here on pass 0 as the last value.
        addEntity(
            new welrevex.codenamefin.System.Object(
                _Core, 
                this,
                _Core.res.getWorldKBitmap("world_bush"),   
                0.5405999f, 
                -0.26519996f, 
                0
            ), 
            0.5405999f, 
            -0.26519996f
        );
        addEntity(
            new welrevex.codenamefin.System.Object(
                _Core, 
                this, 
                _Core.res.getWorldKBitmap("world_bush"),                   
                0.091800034f, 
                -0.33659992f, 
                0
            ), 
            0.091800034f, 
            -0.33659992f
        );
        addEntity(
            new welrevex.codenamefin.System.Object(
                _Core, 
                this,
                _Core.res.getWorldKBitmap("world_bush"),                   
                -0.35699984f, 
                -0.28559995f, 
                0
            ), 
            -0.35699984f, 
            -0.28559995f
        );
        addEntity(
            new welrevex.codenamefin.System.Object(
                _Core, 
                this,
                _Core.res.getWorldKBitmap("world_bush"),                   
                -0.7548003f, 
                -0.39779988f, 
                0
            ), 
            -0.7548003f, 
            -0.39779988f
        );
        addEntity(
            new welrevex.codenamefin.System.Object(
                _Core, 
                this,
                _Core.res.getWorldKBitmap("world_bush"),                   
                -0.7548003f, 
                0.4181998f, 
                0
            ), 
            -0.7548003f, 
            0.4181998f
        );
        addEntity(
            new welrevex.codenamefin.System.Object(
                _Core, 
                this, 
                _Core.res.getWorldKBitmap("world_bush"),                   
                -0.48959976f, 
                0.20399994f, 
                0
            ), 
            -0.48959976f, 
            0.20399994f
        );
        addEntity(
            new welrevex.codenamefin.System.Object(
                _Core, 
                this, 
                _Core.res.getWorldKBitmap("world_bush"),                   
                0.040800028f, 
                0.38759983f, 
                0
            ), 
            0.040800028f, 
            0.38759983f
        );
        addEntity(
            new welrevex.codenamefin.System.Object(
                _Core, 
                this, 
                _Core.res.getWorldKBitmap("world_bush"),                   
                -0.17339996f, 
                0.80580044f, 
                0
            ), 
            -0.17339996f, 
            0.80580044f
        );
        addEntity(
            new welrevex.codenamefin.System.Object(
                _Core, 
                this, 
                _Core.res.getWorldKBitmap("world_bush"),                   
                0.30599993f, 
                -0.5405999f, 
                0
            ), 
            0.30599993f, 
            -0.5405999f
        );
        addEntity(
            new welrevex.codenamefin.System.Object(
                _Core, 
                this, 
                _Core.res.getWorldKBitmap("world_bush"),                   
                -0.23459992f, 
                -0.6732002f, 
                0
            ), 
            -0.23459992f, 
            -0.6732002f
        );
        addEntity(
            new welrevex.codenamefin.System.Object(
                _Core, 
                this,
                _Core.res.getWorldKBitmap("world_herb"),                  
                -0.15299997f, 
                -0.48959982f, 
                0
            ), 
            -0.15299997f, 
            -0.48959982f
        );
        addEntity(
            new welrevex.codenamefin.System.Object(
                _Core, 
                this,
                _Core.res.getWorldKBitmap("world_herb"),                  
                0.24479997f, 
                -0.83640057f, 
                0
            ), 
            0.24479997f, 
            -0.83640057f
        );
        addEntity(
            new welrevex.codenamefin.System.Object(
                _Core, 
                this,
                _Core.res.getWorldKBitmap("world_herb"),                  
                0.010200029f, 
                0.68340015f, 
                0
            ), 
            0.010200029f, 
            0.68340015f
        );
        // Starts script 1; runScript case 1 handles it and stops it.
        scriptManager.runScript(1);    
    }
    
    /**
     * Runs the script with a given id.<br>
     * id 1: places the Hero and the camera at the start of the Stage
     */
    
    @Override
    public void runScript(int id){
        switch(id){
            case 1: 
                hudManager.manageCinematic("stop");
                // The hero starts on the west side at (-0.85, 0.0), the mirror of the exit
                // threshold at X 0.85.
                hero.setDirection("east");
                hero.setX (-0.85f);
                hero.setY (0.00f);
                // Center.VERTICAL is used without setting any camera coordinates first, whereas
                // Act_1_005 sets both before centering with Center.HORIZONTAL.
                centerCamera(hero.getX(), hero.getY(), Center.VERTICAL);
                scriptManager.stopScript();
                break;
        }
    }
    
    /**
     * Processes and initializes dialogues.
     */
    
    @Override
    public void manageDialogues(int dialogueID){
        // The progress test follows the same rule as Act_1_005: -1 needs the progress button,
        // while -2 needs only a visible dialogue.
        if(dialogueID < 0){            
            if((dialogueManager.returnVisibility() && dialogueProgressButton.checkTrigger() && dialogueID == -1 
                || dialogueManager.returnVisibility() && dialogueID == -2)){
                switch(dialogueManager.getDialogueDescription()){}
            }
        }
    }
    
    /**
     * Manages events and some updates on the Stage.
     */
    
    @Override
    public void stageUpdate(){
        if(scriptManager.isRunning()){
            switch(scriptManager.getScriptID()){}
        }
        // The exit is a window, not a line: X must reach 0.85 and Y must lie in [-0.30, 0.15].
        // Example: (0.90, 0.10) starts the fade but (0.90, 0.20) does not, so the hero must reach
        // the east edge near the row he started on.
        if(!faderLaunched && hero.getX() >= 0.85f && hero.getY() >= -0.30f 
            && hero.getY() <= 0.15f){
            faderLaunched = true;
            fader.start(4, 60);                    
            // State chooser 3 tags this fade as the stage exit for the check below.
            fader.setStateChooser(3);
            playFinishSound();
            hero.halt();
            clearEvents();
        }
        // When the exit fade triggers, Loading receives the same fader and the next stage id,
        // Act_1_007.
        if(fader.trigger() && fader.getStateChooser() == 3){
            _Core.appState = new Loading(_Core, fader, "Act_1_007");
        }
    }
    
    /**
     * The render method has no use in this Stage.
     */
    
    @Override
    public void stageRender(){
        
    }    
    
}

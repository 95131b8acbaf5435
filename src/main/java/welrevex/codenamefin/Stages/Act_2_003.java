/*
 * Builds a guarded forest camp and ends the stage when the hero reaches its southern edge.
 * initLevel fills the map with three hostile guards, trees, bushes, a campfire, herbs, a well and
 * path textures, then runs script 1. That script places the hero at full health and stops itself
 * at once. stageUpdate then only watches the hero's position, and the first time the hero crosses
 * the exit line it halts the hero, starts the fader and later swaps to "Act_2_004".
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

public class Act_2_003 extends Stage {
	
	/**
	 * Set once the exit sequence starts so the position check in stageUpdate fires only once, even
	 * while the hero stays past the line.
	 */
	boolean faderLaunched = false;
	
	public Act_2_003 (
		State state,
		Core _Core
	) {

		super (state, _Core);

	}
	
	/**
	 * A drop chance of 30 is set here, against 0 in the previous act.
	 */
	public void initLevel () {
		
		// General information
        
        this.name = "Act_2_003";
        this.width = 1000;
        this.height = 1000;
		chanceToDrop = 30;
        
        // Final stage initialization
        
        finishInit(0.48f, -0.367f);
        
		// Entities
		
		entities = new Entity[0];
        
        // Space tools
        
        spaceTools = new SpaceTool[1];
        
        spaceTools[0] = new SpaceTool(-0.45f, -3f, 0.4f, 3f);
        
        // Objects
        
        addEntity(new Npc (_Core, this, camera,
		    "guard_1",
		    0.07140003f, -0.84660053f, "south", 
		    "guard", "shortsword", "guard", "guard", false, "hostile", false, 17, 11, 13, 0, 20, 5, _Core.res.getTargetTable("hero"),
			300
    	));

		addEntity(new Npc (_Core, this, camera,
		    "guard_2",
		    -0.101999976f, -0.29579988f, "south",
		    "guard", "shortsword", "guard", "guard", false, "hostile", false, 17, 11, 13, 0, 20, 5, _Core.res.getTargetTable("hero"),
			300
    	));

		addEntity(new Npc (_Core, this, camera,
		    "guard_3",
		    0.091800034f, -0.29579988f, "south",
		    "guard", "shortsword", "guard", "guard", false, "hostile", false, 17, 11, 13, 0, 20, 5, _Core.res.getTargetTable("hero"),
			300
    	));

        addEntity(new Object (_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), -0.2549999f, 0.78540045f, 30f), -0.2549999f, 0.78540045f);
        addEntity(new Object (_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), 0.25499997f, 0.56099993f, 30f), 0.25499997f, 0.56099993f);
		addEntity(new Object (_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), -0.31619987f, 0.29579994f, 30f), -0.31619987f, 0.29579994f);
        addEntity(new Object (_Core, this, _Core.res.getWorldKBitmap("world_tree_2"), -0.7446003f, 0.08160003f, 30f), -0.7446003f, 0.08160003f);
        addEntity(new Object (_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), 0.42839986f, 0.08160003f, 30f), 0.42839986f, 0.08160003f);

        addEntity(new Object (_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), 0.7650004f, -0.21419993f, 30f), 0.7650004f, -0.21419993f);
        addEntity(new Object (_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), 0.5405999f, -0.59159994f, 30f), 0.5405999f, -0.59159994f);
        addEntity(new Object (_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), -0.5201998f, -0.47939977f, 30f), -0.5201998f, -0.47939977f);
        addEntity(new Object (_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), -0.24479991f, -0.72420025f, 30f), -0.24479991f, -0.72420025f);

        addEntity(new Object (_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), -0.60179996f, 0.49979982f, 30f), -0.60179996f, 0.49979982f);
        addEntity(new Object (_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), 0.6222001f, 0.7548004f, 30f), 0.6222001f, 0.7548004f);
        addEntity(new Object (_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.30599993f, -0.9180007f, 0f), 0.30599993f, -0.9180007f);
        addEntity(new Object (_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.26519996f, -0.6528001f, 0f), 0.26519996f, -0.6528001f);
        addEntity(new Object (_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.17340001f, -0.01019997f, 0f), 0.17340001f, -0.01019997f);
        addEntity(new Object (_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), -0.76500034f, -0.5813999f, 30f), -0.76500034f, -0.5813999f);

        addEntity(new Object (_Core, this, _Core.res.getWorldKBitmap("world_campfire"), 2.9802322e-08f, -0.2855999f, 0f), 2.9802322e-08f, -0.2855999f);
        addEntity(new Object (_Core, this, _Core.res.getWorldKBitmap("world_herb"), -0.19379994f, -0.55079985f, 0f), -0.19379994f, -0.55079985f);
        addEntity(new Object (_Core, this, _Core.res.getWorldKBitmap("world_herb"), 0.30599993f, -0.4283998f, 0f), 0.30599993f, -0.4283998f);
        // Unlike the other objects, the well is added without a separate coordinate pair.
        addEntity(new Object (_Core, this, _Core.res.getWorldKBitmap("world_well"), 0.254f, 0.775f, 40f));
        
		// Textures
		
		addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_1"), this), 2.9802322e-08f, 0.7650004f);
		addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_2"), this), 2.9802322e-08f, 0.41819987f);
		addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_1"), this), 2.9802322e-08f, 0.102000035f);
		addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_1"), this), 0.07140003f, -0.8670006f);

        // Run scripts in chronological order

		scriptManager.runScript(1);

    }

	/**
	 * Only script 1 exists, so any other id just clears events.
	 */
	public void runScript (int _id) {

		clearEvents();

		switch (_id) {
			
			case 1: {
				
				hudManager.manageCinematic("stop");
				
                // Places the hero
                
                hero.manageAttributes("set", "hp", hero.getMaxHP());
                
                hero.setX(0f);
                hero.setY(0.8f);
                
                centerCamera(hero.getX(), hero.getY(), Stage.Center.HORIZONTAL);

                hero.setDirection("north");
				
				// Stopping here leaves no script running, so stageUpdate's switch never acts and
				// only the exit check below runs.
				scriptManager.stopScript();
				
				break;
				
			}
			
		}
	
	}

	/**
	 * Both branches only hold empty placeholder cases, so every call currently does nothing.
	 */
	public void manageDialogues (int _id) {
		
		if (_id < 0) {
			
			if (dialogueManager.returnVisibility() && dialogueProgressButton.checkTrigger() && _id == -1 ||
            	dialogueManager.returnVisibility() && _id == -2) {
            	
            	switch (dialogueManager.getDialogueDescription()) {
            		
            		case "test" : {
            			
            			break;
            			
            		}
            		
            	}
            	
            }
			
		} else {
			
			switch (_id) {
				
    	        case 10 : {

    	        	break;
    	        	
    	        }
			
			}
			
		}
		
	}
	
    public void stageUpdate () {

        if (scriptManager.isRunning()) {

            switch (scriptManager.getScriptID()) {

                default: {}
                    
            }

        }
        
        // Example: a hero at (0.1, -0.85) triggers the exit because y is at most -0.8 and x is at
        // least 0, while a hero at (-0.05, -0.9) does not, since x is below 0.
        if (!faderLaunched &&
        	hero.getY() <= -0.8f && hero.getX() >= 0f) {


        	// Clears events and halts the hero before the fade starts, and sets the flag so the
        	// next update does not start the sequence again.
        	clearEvents();

        	hero.halt();
			faderLaunched = true;
			
			// runScript has no case 2, so this call only clears events again.
			scriptManager.runScript(2);
			
        	fader.start(4, 60);
    		fader.setStateChooser(3);
            playFinishSound();

        }
        
        // Fires on a later update once the fader triggers, and loads "Act_2_004" only when chooser
        // 3 was set above.
        if (fader.trigger() && fader.getStateChooser() == 3) {

			_Core.appState = new Loading (_Core, fader, "Act_2_004");

        }

    }
    
    /**
     * The stage draws nothing of its own.
     */
    public void stageRender () {}

}

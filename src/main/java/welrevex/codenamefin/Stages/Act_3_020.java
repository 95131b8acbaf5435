/*
 * Builds and runs a small stage. initLevel places a hermit Npc, a hut, a well, trees, bushes and
 * three path textures, then starts script 1, which puts the hero at (0, 0.8) facing north. Each
 * frame, stageUpdate checks whether the hero has entered a box around the hermit; the first time,
 * it halts the hero, opens the hermit dialogue and starts script 2. Script 2 waits for the
 * dialogue to close, then sends the hero running south and hands over to script 3. Script 3 waits
 * for y >= 0.4, then fades out, unlocks an achievement and loads the epilogue. manageDialogues
 * feeds the dialogue one group of lines per statement.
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

public class Act_3_020 extends Stage
{
	/**
	 * Latches the hermit encounter: it is set when the hero first enters the trigger box, so the
	 * dialogue and script 2 start only once for each instance of this stage.
	 */
	boolean talkedWithHermit = false;
	
	public Act_3_020(State aState, Core aCore) 
	{
		super(aState, aCore);
	}
	
	public void initLevel()
	{		
		name = "Act_3_020";
		
		width = 1000;
		height = 1000;
		
		chanceToDrop = 0;
		
		finishInit(0.47f, -0.36f);
		
		entities = new Entity[0];

		spaceTools = new SpaceTool[1];
		spaceTools[0] = new SpaceTool();
		
		// The hermit stands at about (0, -0.275), which lies inside the trigger box tested in
		// stageUpdate, so walking up to it starts the dialogue.
		addEntity
		(
			new Npc(_Core, this, camera, "hermit", 2.9802322e-08f, -0.2753999f, "south", "hermit", "sabre", "leather", "leather", false, "neutral", false, 9999, 1, 2, 0, 10, 0, null, 0)
		);

		// Each scenery Object gets its coordinates twice, once in its constructor and once in
		// addEntity. Every placement here keeps both pairs identical, so moving an object means
		// changing both pairs.
		addEntity
		(
			new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_hut")          , -0.01019997f,  -0.33659986f,  40.0f),
			-0.01019997f,  -0.33659986f
		);
		
		addEntity
		(
			new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_2")     ,  0.41819987f,  -0.5201998f,  30.0f),
				 0.41819987f,  -0.5201998f
		);
		
		addEntity
		(
			new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_2")     , -0.46919978f,  -0.6222f,  30.0f),
			-0.46919978f,  -0.6222f
		);
		
		addEntity
		(
			new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_4")     ,  0.3875999f,  -0.030599969f,  30.0f),
			 0.3875999f,  -0.030599969f
		);
		
		addEntity
		(
			new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_4")     , -0.4385998f,   0.13260004f,  30.0f),
			-0.4385998f,   0.13260004f
		);
		
		addEntity
		(
			new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush")       , -0.4079998f,  -0.32639986f,   0.0f),
			-0.4079998f,  -0.32639986f
		);
		
		addEntity
		(
			new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush")       , -0.50999975f,  -0.48959976f,   0.0f), 
			-0.50999975f,  -0.48959976f
		);
		
		addEntity
		(
			new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush")       ,  0.6324001f,  -0.39779982f,   0.0f),
			 0.6324001f,  -0.39779982f
		);
		
		addEntity
		(
			new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush")       ,  0.29579994f,   0.23459998f,   0.0f),
			 0.29579994f,   0.23459998f
		);
		
		addEntity
		(
			new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush")       ,  0.26519996f,   0.5814f,   0.0f),
			 0.26519996f,   0.5814f
		);
		
		addEntity
		(
			new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush")       , -0.17339996f,   0.52019984f,   0.0f),
			-0.17339996f,   0.52019984f
		);
		
		addEntity
		(
			new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush")       , -0.39779982f,   0.3773999f,   0.0f),
			-0.39779982f,   0.3773999f
		);
		
		addEntity
		(
			new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush")       , -0.19379994f,  -0.030599969f,   0.0f),
			-0.19379994f,  -0.030599969f
		);
		
		addEntity
		(
			new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush")       , -0.2753999f,   0.82620054f,   0.0f),
			-0.2753999f,   0.82620054f
		);
		
		addEntity
		(
			new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush")       ,  0.3569999f,   0.7548004f,   0.0f),
			 0.3569999f,   0.7548004f
		);
		
		addEntity
		(
			new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush")       , -0.13259998f,   0.31619993f,   0.0f),
			-0.13259998f,   0.31619993f
		);
		
		addEntity
		(
			new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush")       ,  0.46919984f,   0.41819987f,   0.0f),
			 0.46919984f,   0.41819987f
		);
		
		addEntity
		(
			new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush")       , -0.612f,   0.6834002f,   0.0f),
			-0.612f,   0.6834002f
		);
		
		addEntity
		(
			new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush")       ,  0.69360024f,   0.14280003f,   0.0f),
			 0.69360024f,   0.14280003f
		);
		
		addEntity
		(
			new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush")       ,  0.69360024f,   0.66300017f,   0.0f),
			 0.69360024f,   0.66300017f
		);
		
		addEntity
		(
			new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_well")       , -0.24479991f,  -0.15299997f,  40.0f),
			-0.24479991f,  -0.15299997f
		);
		
		// The three path textures share one x and are stacked at y 0.7548, 0.3774 and -0.0102,
		// running from near the hero's start point down toward the hut.
		addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_1"), this),  2.9802322e-08f,  0.7548004f);
		addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_2"), this),  2.9802322e-08f,  0.3773999f);
		addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_1"), this),  2.9802322e-08f, -0.01019997f);
		
		// Starts script 1 once the scene is built; the script 1 branch of runScript sets the
		// hero's start position.
		scriptManager.runScript(1);
	}

	/**
	 * Events are cleared for every id before dispatch. Only id 1 has start-up work here; ids 2 and
	 * 3 are advanced by the switch in stageUpdate instead.
	 */
	public void runScript(int scriptID)
	{
		clearEvents();
		
    	if(scriptID == 1)
		{
			// At stage start, this ends any cinematic mode, places the hero, then stops the script
			// at once because the setup needs no further frames.
			hudManager.manageCinematic("stop");
			
			hero.setX(0.0f);
			hero.setY(0.8f);
			
			// Centering must come after setX/setY so the camera uses the new position (0, 0.8) and
			// not the hero's previous one.
			centerCamera(hero.getX(), hero.getY(), Center.HORIZONTAL);
			
			hero.setDirection("north");
			
			scriptManager.stopScript();
		}
	}
	
	/**
	 * Negative IDs advance an open dialogue: -1 acts only when the progress button has fired,
	 * while -2 needs only a visible dialogue. ID 1 opens the hermit dialogue; other positive IDs
	 * do nothing.
	 */
	public void manageDialogues(int ID)
	{
		if(ID < 0)
		{
			// Because && binds tighter than ||, this reads (visible && button && ID == -1) ||
			// (visible && ID == -2).
			if(dialogueManager.returnVisibility() && dialogueProgressButton.checkTrigger() && ID == -1|| dialogueManager.returnVisibility() && ID == -2)
			{
				String dialogueDescription = dialogueManager.getDialogueDescription();
					
				switch(dialogueDescription)
				{
					case "dialogue_095_hermits_reveal":
					{
						// The current statement number picks the next group of lines. For example,
						// statement 1 loads keys 5-7 for the hero, and statement 3 loads keys 11
						// and 12 for the hero. The hermit speaks statements 2, 4, 6, 7, 9 and 11;
						// the hero speaks the rest.
						int currentStatement = dialogueManager.getCurrentStatement();
						String[] statement;
						
						switch (currentStatement)
						{
							case 1 :
							{
								statement = new String[3];
								statement[0] = _Core.res.getString("dialogue_095_hermits_reveal_5");
								statement[1] = _Core.res.getString("dialogue_095_hermits_reveal_6");
								statement[2] = _Core.res.getString("dialogue_095_hermits_reveal_7");
								
								dialogueManager.setStatement(statement, _Core.res.getString("hero"), _Core.res.getAvatarKBitmap("hero"));
							}
							
							break;
							
							case 2 :
							{
								statement = new String[3];
								statement[0] = _Core.res.getString("dialogue_095_hermits_reveal_8");
								statement[1] = _Core.res.getString("dialogue_095_hermits_reveal_9");
								statement[2] = _Core.res.getString("dialogue_095_hermits_reveal_10");
								
								dialogueManager.setStatement(statement, _Core.res.getString("hermit"), _Core.res.getAvatarKBitmap("hermit"));
							}
							
							break;
							
							case 3 :
							{
								statement = new String[2];
								statement[0] = _Core.res.getString("dialogue_095_hermits_reveal_11");
								statement[1] = _Core.res.getString("dialogue_095_hermits_reveal_12");
								
								dialogueManager.setStatement(statement, _Core.res.getString("hero"), _Core.res.getAvatarKBitmap("hero"));
							}
							
							break;

							case 4 :
							{
								statement = new String[2];
								statement[0] = _Core.res.getString("dialogue_095_hermits_reveal_13");
								statement[1] = _Core.res.getString("dialogue_095_hermits_reveal_14");
								
								dialogueManager.setStatement(statement, _Core.res.getString("hermit"), _Core.res.getAvatarKBitmap("hermit"));
							}
							
							break;
							
							case 5 :
							{
								statement = new String[1];
								statement[0] = _Core.res.getString("dialogue_095_hermits_reveal_15");
								
								dialogueManager.setStatement(statement, _Core.res.getString("hero"), _Core.res.getAvatarKBitmap("hero"));
							}
							
							break;
							
							case 6 :
							{
								statement = new String[4];
								statement[0] = _Core.res.getString("dialogue_095_hermits_reveal_16");
								statement[1] = _Core.res.getString("dialogue_095_hermits_reveal_17");
								statement[2] = _Core.res.getString("dialogue_095_hermits_reveal_18");
								statement[3] = _Core.res.getString("dialogue_095_hermits_reveal_19");
								
								dialogueManager.setStatement(statement, _Core.res.getString("hermit"), _Core.res.getAvatarKBitmap("hermit"));
							}
							
							break;
							
							case 7 :
							{
								statement = new String[3];
								statement[0] = _Core.res.getString("dialogue_095_hermits_reveal_20");
								statement[1] = _Core.res.getString("dialogue_095_hermits_reveal_21");
								statement[2] = _Core.res.getString("dialogue_095_hermits_reveal_22");
								
								dialogueManager.setStatement(statement, _Core.res.getString("hermit"), _Core.res.getAvatarKBitmap("hermit"));
							}
							
							break;
							
							case 8 :
							{
								statement = new String[1];
								statement[0] = _Core.res.getString("dialogue_095_hermits_reveal_23");
								
								dialogueManager.setStatement(statement, _Core.res.getString("hero"), _Core.res.getAvatarKBitmap("hero"));
							}
							
							break;
							
							case 9 :
							{
								statement = new String[4];
								statement[0] = _Core.res.getString("dialogue_095_hermits_reveal_24");
								statement[1] = _Core.res.getString("dialogue_095_hermits_reveal_25");
								statement[2] = _Core.res.getString("dialogue_095_hermits_reveal_26");
								statement[3] = _Core.res.getString("dialogue_095_hermits_reveal_27");
								
								dialogueManager.setStatement(statement, _Core.res.getString("hermit"), _Core.res.getAvatarKBitmap("hermit"));
							}
							
							break;
							
							case 10 :
							{
								statement = new String[1];
								statement[0] = _Core.res.getString("dialogue_095_hermits_reveal_28");
								
								dialogueManager.setStatement(statement, _Core.res.getString("hero"), _Core.res.getAvatarKBitmap("hero"));
							}
							
							break;
							
							case 11 :
							{
								statement = new String[4];
								statement[0] = _Core.res.getString("dialogue_095_hermits_reveal_29");
								statement[1] = _Core.res.getString("dialogue_095_hermits_reveal_30");
								statement[2] = _Core.res.getString("dialogue_095_hermits_reveal_31");
								statement[3] = _Core.res.getString("dialogue_095_hermits_reveal_32");
								
								dialogueManager.setStatement(statement, _Core.res.getString("hermit"), _Core.res.getAvatarKBitmap("hermit"));
							}
							
							break;
							
							// Statement 12 is the last group handled here. Together with the
							// opening group set for ID 1, this makes up the 13 statements declared
							// in initDialogue.
							case 12 :
							{
								statement = new String[1];
								statement[0] = _Core.res.getString("dialogue_095_hermits_reveal_33");
								
								dialogueManager.setStatement(statement, _Core.res.getString("hero"), _Core.res.getAvatarKBitmap("hero"));
							}
							
							break;
						}
					}
					
					break;
				}
			}
		}
		
		else
		{
			if(ID == 1)
			{
				// Declares 13 statements: this opening hermit group with keys 1-4, plus the twelve
				// groups chosen by statement number in the negative-ID branch.
				dialogueManager.initDialogue("dialogue_095_hermits_reveal", 13);
				
				String[] statement = new String[4];
				statement[0] = _Core.res.getString("dialogue_095_hermits_reveal_1");
				statement[1] = _Core.res.getString("dialogue_095_hermits_reveal_2");
				statement[2] = _Core.res.getString("dialogue_095_hermits_reveal_3");
				statement[3] = _Core.res.getString("dialogue_095_hermits_reveal_4");
				
				dialogueManager.setStatement(statement, _Core.res.getString("hermit"), _Core.res.getAvatarKBitmap("hermit"));
				
				dialogueManager.enableDialogue();
			}
		}
	}
	
	/**
	 * Runs every frame: it advances the active script, checks the hermit trigger box, and reacts
	 * when the fader finishes.
	 */
	public void stageUpdate()
	{
	    if(scriptManager.isRunning())
	    {
	        int scriptID = scriptManager.getScriptID();
	        
	        switch(scriptID)
	        {
	            case 2:
	                // Script 2 waits for the dialogue to close; while returnVisibility() is still
	                // true, nothing happens and the script stays on id 2.
	                if(!dialogueManager.returnVisibility())
	                {
	                    hudManager.manageCinematic("start");
	                    
	                    hero.setDirection("south");
			            hero.run();
					            
	            	    // Script 2 is stopped before script 3 starts, so on the next frame the
	            	    // switch goes to case 3.
	            	    scriptManager.stopScript();
	            	            
	            	    scriptManager.runScript(3);
	                }
	            break;
	            
	            case 3:
	                // Script 3 waits until the running hero reaches y >= 0.4. For example, y =
	                // 0.35 keeps it waiting, while y = 0.41 ends the act.
	                if(hero.getY() >= 0.4f)
                    {
                    	fader.start(4, 60);
		                // State chooser 3 tags this fade, so the fader check at the end of
		                // stageUpdate knows to load the epilogue.
		                fader.setStateChooser(3);
		                
		                playFinishSound();
		                
		                _Core.activity.unlockAchievement("finished_act_3");
                    	
                		scriptManager.stopScript();

                		// The switch has no case for script 999, so after this the ending block
                		// cannot run again on later frames.
                		scriptManager.runScript(999);
                    }
	            break;
	        }
	    }
	    
	    // The box spans x from -0.25 to 0.25 and y from -0.33 to -0.15 around the hermit. For
	    // example, the hero at (0.1, -0.2) fires it; after that, talkedWithHermit blocks it.
	    if(!talkedWithHermit && hero.getY() >= -0.33f && hero.getY() <= -0.15f && hero.getX() >= -0.25f && hero.getX() <= 0.25f)
		{
			talkedWithHermit = true;
			
			// Halts the hero and clears events before opening the dialogue. It then starts script
			// 2, which the switch above polls on the following frames.
			hero.halt();
			
			clearEvents();
			
			manageDialogues(1);
			
			scriptManager.runScript(2);
		}
	    
	    // Checked every frame, whatever script is running. Only a fade tagged with chooser 3
	    // switches the app state to loading Epilogue_001.
	    if(fader.trigger())
		{
		    if(fader.getStateChooser() == 3)
		    {
			    _Core.appState = new Loading(_Core, fader, "Epilogue_001");
		    }
		}
	}
	
	/**
	 * This stage has nothing of its own to draw.
	 */
	public void stageRender(){}
}

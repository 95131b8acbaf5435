/*
 * Runs a short story scene: the hero's health drops to 1, a chain of five hero dialogues plays,
 * and the stage then hands off to "Act_2_003" through a loading state. initLevel builds the
 * scenery and starts script 1. From there stageUpdate reads the script manager's id and timer each
 * update and moves to the next script id when a set timer value or condition is met. runScript
 * performs the action for each id, which is mostly opening one dialogue through manageDialogues.
 * Once the last dialogue closes, a fader starts, and its trigger swaps the app state.
 */
package welrevex.codenamefin.Stages;

import welrevex.codenamefin.Core;
import welrevex.codenamefin.States.Loading;
import welrevex.codenamefin.System.Entity;
import welrevex.codenamefin.System.Object;
import welrevex.codenamefin.System.SpaceTool;
import welrevex.codenamefin.System.Stage;
import welrevex.codenamefin.System.State;

public class Act_2_002 extends Stage {
	
	public Act_2_002 (
		State state,
		Core _Core
	) {

		super (state, _Core);

	}
	
	/**
	 * Sets the stage name and size, then calls finishInit and resets the entity and space tool
	 * arrays before any entity is added, and only after that starts script 1, so the opening
	 * script finds the hero and objects in place.
	 */
	public void initLevel () {
		
		// General information
        
        this.name = "Act_2_002";
        this.width = 1000;
        this.height = 1000;
		chanceToDrop = 0;
        
        // Final stage initialization
        
        finishInit(0.73f, -0.28f);
        
		// Entities
		
		entities = new Entity[0];
        
        // Space tools
        
        spaceTools = new SpaceTool[1];
        
        spaceTools[0] = new SpaceTool();
        
        // Objects
        
        addEntity(new Object (_Core, this, _Core.res.getNPCKBitmap("dead"), -0.245f, 0.65f, 0f));

        addEntity(new Object (_Core, this, _Core.res.getWorldKBitmap("world_tree_4"), 0f, 0.65280014f, 30f), 0f, 0.65280014f);
        addEntity(new Object (_Core, this, _Core.res.getWorldKBitmap("world_tree_4"), -0.7650004f, 0.1938f, 30f), -0.7650004f, 0.1938f);
        addEntity(new Object (_Core, this, _Core.res.getWorldKBitmap("world_tree_4"), 0.12239998f, 0.020400029f, 30f), 0.12239998f, 0.020400029f);

        addEntity(new Object (_Core, this, _Core.res.getWorldKBitmap("world_bush"), -0.61200005f, 0.52019984f, 0f), -0.61200005f, 0.52019984f);
        addEntity(new Object (_Core, this, _Core.res.getWorldKBitmap("world_bush"), -0.6834002f, 0.74460036f, 0f), -0.6834002f, 0.74460036f);
        addEntity(new Object (_Core, this, _Core.res.getWorldKBitmap("world_bush"), -0.091800034f, 0.7752004f, 0f), -0.091800034f, 0.7752004f);
        addEntity(new Object (_Core, this, _Core.res.getWorldKBitmap("world_bush"), -0.091800034f, 0.17340001f, 0f), -0.091800034f, 0.17340001f);

        addEntity(new Object (_Core, this, _Core.res.getWorldKBitmap("world_bush"), -0.65280014f, 0.28559995f, 0f), -0.65280014f, 0.28559995f);
        addEntity(new Object (_Core, this, _Core.res.getWorldKBitmap("world_bush"), -0.7140003f, -0.2549999f, 0f), -0.7140003f, -0.2549999f);

        // Run scripts in chronological order

		scriptManager.runScript(1);

    }

	/**
	 * Holds the one-off action for each script id; ids not listed here, such as 7, only clear
	 * events.
	 */
	public void runScript (int _id) {

		clearEvents();

		switch (_id) {
			
			case 1: {

                // The hero is set to 50, 50 while the camera centers on object(0) rather than on
                // the hero.
                hero.setX(50f);
                hero.setY(50f);
                centerCamera(object(0).getX(), object(0).getY(), Stage.Center.BOTH);
                
                // Health is set to a fixed 1, not to the hero's maximum as the next act does.
                hero.manageAttributes("set", "hp", 1f);

				break;

			}
			
			case 2: {
				
				// Cases 2 to 6 each stop the cinematic and open the dialogue numbered one below
				// the script id, so script 2 opens dialogue 1 and script 6 opens dialogue 5.
				hudManager.manageCinematic("stop");
				
				manageDialogues(1);
				
				break;
				
			}
			
			case 3: {
				
				hudManager.manageCinematic("stop");
				
				manageDialogues(2);
				
				break;
				
			}
			
			case 4: {
				
				hudManager.manageCinematic("stop");
				
				manageDialogues(3);
				
				break;
				
			}

			case 5: {
				
				hudManager.manageCinematic("stop");

				manageDialogues(4);
				
				break;
				
			}

			case 6: {
				
				hudManager.manageCinematic("stop");
				
				manageDialogues(5);
				
				// Saved only in the last script, after the final dialogue has been opened.
				saveQuo(_Core.res.getString("quo_primary_4"), _Core.res.getString("quo_secondary_4_1"));
				
				break;
				
			}
			
		}
	
	}

	/**
	 * Negative ids continue the dialogue that is already showing, and positive ids 1 to 5 open a
	 * new dialogue filled with hero lines.
	 */
	public void manageDialogues (int _id) {
		
        String[] statements;
		if (_id < 0) {
			
			// Because && binds tighter than ||, this reads as (visible and progress button
			// triggered and id -1) or (visible and id -2), so -2 continues without needing the
			// button.
			if (dialogueManager.returnVisibility() && dialogueProgressButton.checkTrigger() && _id == -1 ||
            	dialogueManager.returnVisibility() && _id == -2) {
            	
            	switch (dialogueManager.getDialogueDescription()) {
            		
            		case "dialogue_059_lament_b" : {
                    	
                    	// When "dialogue_059_lament_b" reports current statement 1, one more hero
                    	// line, statement 5, is set after the four lines given in case 2.
                    	if (dialogueManager.getCurrentStatement() == 1) {
                    		
                    		statements = new String[1];

							statements[0] = _Core.res.getString("dialogue_059_lament_b_5");

							dialogueManager.setStatement(
								statements,
								_Core.res.getString("hero"),
								_Core.res.getAvatarKBitmap("hero")
							);
                    		
                    	}
            		
            			break;
            			
            		}
            		
            	}
            	
            }
			
		} else {
			
			switch (_id) {
				
    	        case 1 : {
    	        	
    	        	// Each case names the dialogue, loads its statements with the hero as speaker
    	        	// and hero avatar, and only then enables it.
    	        	dialogueManager.initDialogue("dialogue_058_lament_a", 1);
    	        	
    	        	statements = new String[1];

					statements[0] = _Core.res.getString("dialogue_058_lament_a_1");

					dialogueManager.setStatement(
						statements,
						_Core.res.getString("hero"),
						_Core.res.getAvatarKBitmap("hero")
					);
					
    	        	dialogueManager.enableDialogue();
    	        	
    	        	break;
    	        	
    	        }
    	        
    	        case 2 : {

    	        	dialogueManager.initDialogue("dialogue_059_lament_b", 2);
    	        	
    	        	// This is the only dialogue with four opening lines and a continuation handled
    	        	// in the negative-id branch.
    	        	statements = new String[4];

					statements[0] = _Core.res.getString("dialogue_059_lament_b_1");
					statements[1] = _Core.res.getString("dialogue_059_lament_b_2");
					statements[2] = _Core.res.getString("dialogue_059_lament_b_3");
					statements[3] = _Core.res.getString("dialogue_059_lament_b_4");

					dialogueManager.setStatement(
						statements,
						_Core.res.getString("hero"),
						_Core.res.getAvatarKBitmap("hero")
					);
					
    	        	dialogueManager.enableDialogue();
    	        	
    	        	break;
    	        	
    	        }
    	        
    	        case 3 : {

    	        	dialogueManager.initDialogue("dialogue_060_lament_c", 1);
    	        	
    	        	statements = new String[3];

					statements[0] = _Core.res.getString("dialogue_060_lament_c_1");
					statements[1] = _Core.res.getString("dialogue_060_lament_c_2");
					statements[2] = _Core.res.getString("dialogue_060_lament_c_3");

					dialogueManager.setStatement(
						statements,
						_Core.res.getString("hero"),
						_Core.res.getAvatarKBitmap("hero")
					);
					
    	        	dialogueManager.enableDialogue();
    	        	
    	        	break;
    	        	
    	        }
    	        
    	        case 4 : {

    	        	dialogueManager.initDialogue("dialogue_061_lament_d", 1);
    	        	
    	        	statements = new String[3];

					statements[0] = _Core.res.getString("dialogue_061_lament_d_1");
					statements[1] = _Core.res.getString("dialogue_061_lament_d_2");
					statements[2] = _Core.res.getString("dialogue_061_lament_d_3");

					dialogueManager.setStatement(
						statements,
						_Core.res.getString("hero"),
						_Core.res.getAvatarKBitmap("hero")
					);
					
    	        	dialogueManager.enableDialogue();
    	        	
    	        	break;
    	        	
    	        }

				case 5 : {

    	        	dialogueManager.initDialogue("dialogue_062_lament_e", 1);
    	        	
    	        	statements = new String[1];
    	        	
    	        	statements[0] = _Core.res.getString("dialogue_062_lament_e_1");

					dialogueManager.setStatement(
						statements,
						_Core.res.getString("hero"),
						_Core.res.getAvatarKBitmap("hero")
					);
	    			
    	        	dialogueManager.enableDialogue();
    	        	
    	        	break;
    	        	
    	        }
			
			}
			
		}
		
	}
	
    /**
     * Polls the running script's id and timer on each update. The fader check at the end sits
     * outside the script block, so it still fires after the script has been stopped.
     */
    public void stageUpdate () {

        if (scriptManager.isRunning()) {

            switch (scriptManager.getScriptID()) {
            	
                case 1: {

                    // Script 1 waits until the timer reads exactly 140, then stops itself and
                    // starts script 2.
                    if (scriptManager.getTimer() == 140) {
                    	
                        hudManager.manageCinematic("stop");
                        
                    	scriptManager.stopScript();
                        scriptManager.runScript(2);
                        
                    }

                    break;

                }
                
                case 2: {

                    // At timer 2 the cinematic restarts only if no dialogue is visible.
                    if (!dialogueManager.returnVisibility() && scriptManager.getTimer() == 2) {
                        
                    	hudManager.manageCinematic("start");

                    }

                    // At exactly 70 the script hands over to the next id, whether or not the
                    // dialogue is still showing; scripts 3 to 5 repeat this pattern.
                    if (scriptManager.getTimer() == 70) {

                    	scriptManager.stopScript();
                        scriptManager.runScript(3);
                        
                    }

                    break;

                }
                
                case 3: {

                    if (!dialogueManager.returnVisibility() && scriptManager.getTimer() == 2) {
                        
                    	hudManager.manageCinematic("start");

                    }

                    if (scriptManager.getTimer() == 70) {

                    	scriptManager.stopScript();
                        scriptManager.runScript(4);
                        
                    }

                    break;

                }

                case 4: {

                    if (!dialogueManager.returnVisibility() && scriptManager.getTimer() == 2) {
                        
                    	hudManager.manageCinematic("start");

                    }

                    if (scriptManager.getTimer() == 70) {

                    	scriptManager.stopScript();
                        scriptManager.runScript(5);
                        
                    }

                    break;

                }

                case 5: {

                    if (!dialogueManager.returnVisibility() && scriptManager.getTimer() == 2) {
                        
                    	hudManager.manageCinematic("start");

                    }

                    if (scriptManager.getTimer() == 70) {

                    	scriptManager.stopScript();
                        scriptManager.runScript(6);
                        
                    }

                    break;

                }
                
                case 6: {

                    // Script 6 has no timer check and waits until the final dialogue is no longer
                    // visible.
                    if (!dialogueManager.returnVisibility()) {
                    	
                        hudManager.manageCinematic("start");
                        
                        // The cast requires entities[0] to be an Object; the hero is moved onto
                        // its position before it is hidden.
                        Object anchor = (Object) entities[0];
                        hero.setX(anchor.getX());
                        hero.setY(anchor.getY());
                        
                        anchor.changeVisibility(false);

                        hero.setDirection("north");
                        hero.run();

                    	// Chooser 3 is the value tested below, so setting it here is what routes
                    	// the fader's trigger to the Act_2_003 load.
                    	fader.start(3, 60);
    					fader.setStateChooser(3);
                        playFinishSound();
    					
                    	scriptManager.stopScript();
                        // runScript has no case 7, so the chain ends here apart from clearing
                        // events.
                        scriptManager.runScript(7);
                        
                    }

                    break;

                }
                    
            }

        }
        
        // Both conditions must hold, so the stage switches only after the fader triggers with
        // chooser 3.
        if (fader.trigger() && fader.getStateChooser() == 3) {

			_Core.appState = new Loading (_Core, fader, "Act_2_003");

        }

    }
    
    /**
     * The stage draws nothing of its own.
     */
    public void stageRender () {}

}

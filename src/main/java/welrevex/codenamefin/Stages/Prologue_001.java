/*
 * Runs the first prologue stage. initLevel builds two NPCs and a set of scenery objects, lays a
 * path of textures and starts script 1, and stageUpdate then advances a chain of numbered scripts
 * each frame. Thresholds on the hero's Y position, guarded by one-shot flags, open the guard and
 * duke dialogues, and each of those events also starts a script that waits for its dialogue to
 * close. manageDialogues opens dialogues by positive ID and, for negative IDs, advances an open
 * one by looking up its description and current statement number. The chain ends in script 5,
 * which records whether the herb was picked up once the hero dies and then fades into a Loading
 * state for Prologue_002.
 */
package welrevex.codenamefin.Stages;

import welrevex.codenamefin.Core;
import welrevex.codenamefin.States.Loading;
import welrevex.codenamefin.System.Entity;
import welrevex.codenamefin.System.HudManager;
import welrevex.codenamefin.System.Npc;
import welrevex.codenamefin.System.SpaceTool;
import welrevex.codenamefin.System.Stage;
import welrevex.codenamefin.System.State;
import welrevex.codenamefin.System.Texture;

public class Prologue_001 extends Stage{
	
	/**
	 * Set on the first frame script 1 runs, so the opening quo text is saved only once; nothing in
	 * this class resets it.
	 */
	boolean savedQuo = false;
	/**
	 * One-shot guard for the event that opens the guard leader's dialogue. Without it, the event
	 * would fire again on every frame the hero stays at Y 0.10 or below with no dialogue showing.
	 */
	boolean talkedWithGuard = false;
	/**
	 * One-shot guard for the duke event at Y -0.55 or below, which works the same way as the guard
	 * event.
	 */
	boolean talkedWithDuke = false;
	
	public Prologue_001(State subState, Core core) {
		super(subState, core);
	}

	@Override
	public void initLevel() {
		name = "Prologue_001";
		width = 500f;
		height = 1000f;
		chanceToDrop = 0;
		
		finishInit(0.96f, 0f);
		

		// ZDEFINIOWANIE BOHATERÓW i OBJEK„W
		Entity[] stageEntities = new Entity[23];
		// Index order matters. stageUpdate casts entities[0] to Npc to turn the guard leader
		// hostile, and casts entities[2] to Object to test the herb's visibility, so both must
		// stay in these slots.
		stageEntities[0] = new Npc(_Core, this, camera, _Core.res.getString("guard_leader"), -0.15f, 0f, "south", "guard_leader", "shortsword", "guard", "guard", false, "neutral", false, 999, 99, 99, 0, 0, 0, null, 0);
		stageEntities[1] = new Npc(_Core, this, camera, _Core.res.getString("duke"), 0f, -0.75f, "south", "duke", "shortsword", "guard", "guard", false, "neutral", false, 999, 0, 0, 0, 0, 0, null, 0);
		stageEntities[2] = new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_herb"), 0.2f, -0.3f, 0f);
		stageEntities[3] = new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_campfire"), 0f, -0.67f, 50f);
		stageEntities[4] = new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_2"), -0.98f, 0.5f, 0f);
		stageEntities[5] = new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_2"), -0.7f, 0f, 0f);
		stageEntities[6] = new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_2"), -0.9f, -0.3f, 0f);
		stageEntities[7] = new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_2"), 0.55f, 1f, 0f);
		stageEntities[8] = new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_2"), 0.8f, 0.4f, 0f);
		stageEntities[9] = new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_2"), 0.765f, -0.5f, 0f);
		stageEntities[10] = new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_2"), 0.55f, -0.8f, 0f);
		stageEntities[11] = new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_2"), -0.85f, -0.7f, 0f);
		stageEntities[12] = new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), -0.12f, 0.7f, 0f);
		stageEntities[13] = new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.1f, 0.6f, 0f);
		stageEntities[14] = new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), -0.12f, 0.5f, 0f);
		stageEntities[15] = new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.11f, 0.32f, 0f);
		stageEntities[16] = new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), -0.13f, 0.3f, 0f);
		stageEntities[17] = new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.14f, 0.2f, 0f);
		stageEntities[18] = new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), -0.1f, -0.35f, 0f);
		stageEntities[19] = new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.13f, -0.42f, 0f);
		stageEntities[20] = new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), -0.23f, -0.5f, 0f);
		stageEntities[21] = new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.19f, -0.6f, 0f);
		stageEntities[22] = new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), -0.15f, -0.63f, 0f);

		// The array holds exactly 23 entries, indices 0 to 22. Adding an entity means enlarging
		// it, or the extra store throws ArrayIndexOutOfBoundsException.
		entities = stageEntities;
		
		

		//TEKSTURY POMOCNICZE
		addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_1"),this), 0f,2.6f);
		// Together with the call above, lays eight path tiles in a column at X 0, alternating the
		// two path bitmaps while Y drops by 0.4 from 2.6 down to -0.2.
		addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_2"),this), 0f,2.2f);
		addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_1"),this), 0f,1.8f);
		addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_2"),this), 0f,1.4f);
		addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_1"),this), 0f,1f);
		addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_2"),this), 0f,0.6f);
		addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_1"),this), 0f,0.2f);
		addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_2"),this), 0f,-0.2f);
		
		
		spaceTools = new SpaceTool[]{
			new SpaceTool(-0.2f, 0f, 0.2f, 3.0f)
		};
		
		// Started only after the entities, textures and spacetools are in place, so script 1's
		// per-frame handling in stageUpdate finds them set.
		scriptManager.runScript(1);
	}

	@Override
	public void runScript(int scriptId) {
		// Runs for every id, including ids with no branch here, before any script-specific setup.
		clearEvents();
		
		//*****SCRIPT 1***** <initial cinematic>
		if(scriptId == 1) {
			// Hides the HUD for the opening cinematic. Script 1 in stageUpdate later shows DPAD
			// and QUO again, and the guard event shows ACTION.
			hudManager.hide(HudManager.Display.DPAD);
			hudManager.hide(HudManager.Display.COMBO);
			hudManager.hide(HudManager.Display.ATTRIBUTES);
			hudManager.hide(HudManager.Display.QUO);
			hudManager.hide(HudManager.Display.HP);
			hudManager.hide(HudManager.Display.ITEMS);
			hudManager.hide(HudManager.Display.INVENTORY);
			hudManager.hide(HudManager.Display.ACTION);
			hudManager.hide(HudManager.Display.ATTACK);
			// Places the hero at (0, 1) facing north and sets it running. Script 1 in stageUpdate
			// halts it once Y falls to 0.5, so the walk-in covers half a unit.
			hero.setX(0);
			hero.setY(1);
			hero.setDirection("north");
			hero.run();
			centerCamera(hero.getX(), hero.getY(), Center.HORIZONTAL);	
		}
	}

	@Override
	public void manageDialogues(int dialogueID) {
		//Cases for continuation: progressReady: -1, endDialogue: -2
		if(dialogueID < 0) {
			// A visible dialogue is required in both cases. ID -1 also needs the progress button's
			// trigger, while -2 advances whenever the dialogue is showing.
			if((dialogueManager.returnVisibility() && dialogueProgressButton.checkTrigger() && dialogueID == -1) || (dialogueManager.returnVisibility() && dialogueID == -2)) {
				// Picks the open dialogue by description, then by current statement number. Case 1
				// fills the statement after the opening one set in the positive-ID branch, and a
				// description or number with no case leaves the dialogue unchanged.
				switch(dialogueManager.getDialogueDescription()) {
					case "dialogue_003_duke_betrayal":
					// Nine continuation cases follow the opening statement, matching the count 10
					// passed to initDialogue for this description. Speaker name and avatar are set
					// per statement, switching between the duke and hero_unknown.
					switch(dialogueManager.getCurrentStatement()) {
					case 1: {
						String[] stArray = new String[]{_Core.res.getString("dialogue_003_duke_betrayal_3")};
						dialogueManager.setStatement(stArray, _Core.res.getString("duke"), _Core.res.getAvatarKBitmap("duke"));
					} break;
					case 2: {
						String[] stArray = new String[]{_Core.res.getString("dialogue_003_duke_betrayal_4"), _Core.res.getString("dialogue_003_duke_betrayal_5")};
						dialogueManager.setStatement(stArray, _Core.res.getString("hero_unknown"), _Core.res.getAvatarKBitmap("hero"));
					} break;
					case 3: {
						String[] stArray = new String[]{_Core.res.getString("dialogue_003_duke_betrayal_6"), _Core.res.getString("dialogue_003_duke_betrayal_7")};
						dialogueManager.setStatement(stArray, _Core.res.getString("hero_unknown"), _Core.res.getAvatarKBitmap("hero"));
					} break;
					case 4: {
						String[] stArray = new String[]{_Core.res.getString("dialogue_003_duke_betrayal_8")};
						dialogueManager.setStatement(stArray, _Core.res.getString("duke"), _Core.res.getAvatarKBitmap("duke"));
					} break;
					case 5: {
						String[] stArray = new String[]{_Core.res.getString("dialogue_003_duke_betrayal_9")};
						dialogueManager.setStatement(stArray, _Core.res.getString("duke"), _Core.res.getAvatarKBitmap("duke"));
					} break;
					case 6: {
						String[] stArray = new String[]{_Core.res.getString("dialogue_003_duke_betrayal_10")};
						dialogueManager.setStatement(stArray, _Core.res.getString("hero_unknown"), _Core.res.getAvatarKBitmap("hero"));
					} break;
					case 7: {
						String[] stArray = new String[]{_Core.res.getString("dialogue_003_duke_betrayal_11"), _Core.res.getString("dialogue_003_duke_betrayal_11b")};
						dialogueManager.setStatement(stArray, _Core.res.getString("duke"), _Core.res.getAvatarKBitmap("duke"));
					} break;
					case 8: {
						String[] stArray = new String[]{_Core.res.getString("dialogue_003_duke_betrayal_12")};
						dialogueManager.setStatement(stArray, _Core.res.getString("hero_unknown"), _Core.res.getAvatarKBitmap("hero"));
					} break;
					case 9: {
						String[] stArray = new String[]{_Core.res.getString("dialogue_003_duke_betrayal_13"), _Core.res.getString("dialogue_003_duke_betrayal_14")};
						dialogueManager.setStatement(stArray, _Core.res.getString("duke"), _Core.res.getAvatarKBitmap("duke"));
					} break;
				}	
				break;
				case "dialogue_002b_tutorial":
					switch(dialogueManager.getCurrentStatement()) {
					case 1: {
						String[] stArray = new String[]{_Core.res.getString("dialogue_002b_tutorial_3"), _Core.res.getString("dialogue_002b_tutorial_4"), _Core.res.getString("dialogue_002b_tutorial_5")};
						dialogueManager.setStatement(stArray, _Core.res.getString("tutorial"), _Core.res.getAvatarKBitmap("tutorial"));
					} break;
				}	
				break;
				case "dialogue_002_guard_leader_conversation":
					switch(dialogueManager.getCurrentStatement()) {
					case 1: {
						String[] stArray = new String[]{_Core.res.getString("dialogue_002_guard_leader_conversation_3"), _Core.res.getString("dialogue_002_guard_leader_conversation_4")};
						dialogueManager.setStatement(stArray, _Core.res.getString("hero_unknown"), _Core.res.getAvatarKBitmap("hero"));
					} break;
					case 2: {
						String[] stArray = new String[]{_Core.res.getString("dialogue_002_guard_leader_conversation_5"), _Core.res.getString("dialogue_002_guard_leader_conversation_6")};
						dialogueManager.setStatement(stArray, _Core.res.getString("guard_leader"), _Core.res.getAvatarKBitmap("guard_leader"));
					} break;
				}	
				break;
				case "dialogue_001_monologue":
					switch(dialogueManager.getCurrentStatement()) {
					case 1: {
						String[] stArray = new String[]{_Core.res.getString("dialogue_001_monologue_3")};
						dialogueManager.setStatement(stArray, _Core.res.getString("hero_unknown"), _Core.res.getAvatarKBitmap("hero"));
					} break;
					case 2: {
						String[] stArray = new String[]{_Core.res.getString("dialogue_001_monologue_4"), _Core.res.getString("dialogue_001_monologue_5")};
						dialogueManager.setStatement(stArray, _Core.res.getString("tutorial"), _Core.res.getAvatarKBitmap("tutorial"));
					} break;
					case 3: {
						String[] stArray = new String[]{_Core.res.getString("dialogue_001_monologue_6"), _Core.res.getString("dialogue_001_monologue_7"), _Core.res.getString("dialogue_001_monologue_8"), _Core.res.getString("dialogue_001_monologue_9")};
						dialogueManager.setStatement(stArray, _Core.res.getString("tutorial"), _Core.res.getAvatarKBitmap("tutorial"));
					} break;
				}	
				break;
				}
				
			}
			
		//Positive numbers/dialogues ID
		} else {
		
			switch(dialogueID) {
			
			//*****DIALOGUE 1*****
				case 1: {
					// The count 4 equals the opening statement plus continuation cases 1 to 3
					// under this description. The other dialogues follow the same rule with 3, 2
					// and 10.
					dialogueManager.initDialogue("dialogue_001_monologue", 4);
					String[] stArray = new String[]{_Core.res.getString("dialogue_001_monologue_1"), _Core.res.getString("dialogue_001_monologue_2")};
					dialogueManager.setStatement(stArray, _Core.res.getString("hero_unknown"), _Core.res.getAvatarKBitmap("hero"));
					// Called last, once the opening statement has been set.
					dialogueManager.enableDialogue();
				} break;
	
			//*****DIALOGUE 2*****		
				case 2: {
					dialogueManager.initDialogue("dialogue_002_guard_leader_conversation", 3);
					String[] stArray = new String[]{_Core.res.getString("dialogue_002_guard_leader_conversation_1"), _Core.res.getString("dialogue_002_guard_leader_conversation_2")};
					dialogueManager.setStatement(stArray, _Core.res.getString("guard_leader"), _Core.res.getAvatarKBitmap("guard_leader"));
					dialogueManager.enableDialogue();
				} break;	
			
			//*****DIALOGUE 3*****		
				case 3: {
					dialogueManager.initDialogue("dialogue_002b_tutorial", 2);
					String[] stArray = new String[]{_Core.res.getString("dialogue_002b_tutorial_1"), _Core.res.getString("dialogue_002b_tutorial_2")};
					dialogueManager.setStatement(stArray, _Core.res.getString("tutorial"), _Core.res.getAvatarKBitmap("tutorial"));
					dialogueManager.enableDialogue();
				} break;
				
			//*****DIALOGUE 4*****		
				case 4: {
					dialogueManager.initDialogue("dialogue_003_duke_betrayal", 10);
					String[] stArray = new String[]{_Core.res.getString("dialogue_003_duke_betrayal_1"), _Core.res.getString("dialogue_003_duke_betrayal_1b"), _Core.res.getString("dialogue_003_duke_betrayal_2")};
					dialogueManager.setStatement(stArray, _Core.res.getString("duke"), _Core.res.getAvatarKBitmap("duke"));
					dialogueManager.enableDialogue();
				} break;
			} 
		}	
	}

	@Override
	public void stageUpdate() {
		
		//*****SCRIPTINGS*****
		if(scriptManager.isRunning()) {
			
			// Only the current script's case runs each frame. A case that meets its condition
			// stops its own script, and cases 2 and 4 also start the next one, giving the chains 2
			// then 3 and 4 then 5.
			switch(scriptManager.getScriptID()) {
				//*****SCRIPT 1***** <initial cinematic>
				case 1: {
					//SAVING QUO'S FIRST STATEMENT
					if(!savedQuo) {
						savedQuo = true;
						saveQuo(_Core.res.getString("quo_primary_1"), "");
					}
					// Y falls as the hero runs north from 1, so this trips after half a unit. The
					// hero is halted here, so Y stays at or below the threshold on later frames.
					if(hero.getY() <= 0.5f) {
						// These are two separate ifs. The first frame stops the cinematic, and the
						// dialogue, HUD change and script stop wait for a frame on which
						// cinematicState reads disabled.
						if(cinematicState.equals("running")) {
							hero.halt();
							hudManager.manageCinematic("stop");
						}
						if(cinematicState.equals("disabled")) {
							manageDialogues(1);
							hudManager.show(HudManager.Display.DPAD);
							hudManager.show(HudManager.Display.QUO);
							scriptManager.stopScript();
						}
					}
				} break;		
				
			//*****SCRIPT 2***** <tutorial guard>		
				case 2: {
					// Waits for the guard leader's dialogue, opened by the event that started this
					// script, to close before walking the hero north under a cinematic.
					if(!dialogueManager.returnVisibility()) {
						addSpacetool(new SpaceTool(-0.2f, -1.5f, 0.2f, 0f));
						hudManager.manageCinematic("start");
						hero.setDirection("north");
						hero.run();
						scriptManager.stopScript();
						scriptManager.runScript(3);
					}
				} break;
			
			//*****SCRIPT 3*****	<leave area tutorial> 
				case 3: {
					// The hero runs north from wherever the guard event halted it, at Y 0.10 or
					// below, and stops at -0.2. Then index 0 is passed to removeSpacetool and the
					// tutorial dialogue, ID 3, opens.
					if(hero.getY() <= -0.2f) {
						hero.halt();
						hudManager.manageCinematic("stop");
						removeSpacetool(0);
						manageDialogues(3);
						scriptManager.stopScript();
					}
				} break;
			
			//*****SCRIPT 4*****	<guard leader turns hostile after the duke's dialogue>		
				case 4: {
					// Waits for the duke dialogue, opened by the event that started this script,
					// to close before the guard leader is switched over.
					if(!dialogueManager.returnVisibility()) {
						addSpacetool(new SpaceTool(-0.2f, -1.5f, 0.2f, 3.0f));
						hudManager.manageCinematic("start");
						// This cast holds only while initLevel keeps the guard leader Npc at index
						// 0.
						Npc guardLeader = (Npc)entities[0];
						guardLeader.setTarget(-1);
						guardLeader.setBehaviour("hostile");
						guardLeader.makeActive();
						scriptManager.stopScript();
						scriptManager.runScript(5);
					}
				} break;
				
			//*****SCRIPT 5*****	<hero death scene>		
				case 5: {
					// Waits for the hero's death, then stores one of two strings under
					// prologue_epilogue_herb, chosen by whether the herb object, entities[2], is
					// still visible.
					if(!hero.isAlive()) {
						//Save value to the Epilogue case
						if(((welrevex.codenamefin.System.Object)entities[2]).isVisible()) {
							_Core.system.saveString("prologue_epilogue_herb", "on_ground");
						} else {
							_Core.system.saveString("prologue_epilogue_herb", "picked_up");
						}
						fader.start(4, 60);
						// Chooser 3 is the value the end-scene check at the bottom of this method
						// matches before it loads Prologue_002.
						fader.setStateChooser(3);
						playFinishSound();
						faderStarted = true;
						scriptManager.stopScript();	
					}
				} break;
			}
		}
		
		//*****EVENTS*****
		
		//TALKING WITH GUARD & STARTING TUTORIAL
		if(hero.getY() <= 0.10f && !dialogueManager.returnVisibility() && !talkedWithGuard) {
			// Checked every frame after the script switch. Requiring no visible dialogue keeps
			// this event from opening over one already on screen, and the flag makes it fire once.
			// ACTION is shown here for the first time since script 1 hid it.
			talkedWithGuard = true;
			hero.halt();
			hudManager.show(HudManager.Display.ACTION);
			manageDialogues(2);
			// Script 2 starts while dialogue 2 is still visible, so its case idles until that
			// dialogue closes.
			scriptManager.runScript(2);
		}
		
		//TALKING WITH DUKE
		if(hero.getY() <= -0.55f && !dialogueManager.returnVisibility() && !talkedWithDuke) {
			// Fires once when the hero reaches Y -0.55. It halts the hero, stops the cinematic,
			// opens the duke dialogue (ID 4) and hands off to script 4, which waits for that
			// dialogue to end.
			talkedWithDuke = true;
			hero.halt();
			hudManager.manageCinematic("stop");
			manageDialogues(4);
			scriptManager.runScript(4);
		}

		
		//END SCENE EVENTS
		
		if(fader.trigger() && fader.getStateChooser() == 3) {
			// fader.trigger() is polled every frame. Only a fader set up with chooser 3, as script
			// 5 does it, replaces the app state with a Loading state for Prologue_002.
			_Core.appState = new Loading(_Core, fader, "Prologue_002");
		}
		
	}

	@Override
	public void stageRender() {
		
	}
}

/*
 * Plays a scripted camp scene: the hero talks with the companion by a campfire, the companion runs
 * off west, the hero waits, decides on a plan, runs east, and the screen fades into loading
 * Act_1_002. initLevel sizes the world, places the companion, two trees and the campfire, and
 * starts script 1. runScript's case 1 sets the hero up and chains to script 2. stageUpdate then
 * polls the running script id each frame and moves through scripts 2, 3 and 4 by stopping one and
 * starting the next. manageDialogues opens a dialogue for a non-negative id, and for a negative id
 * steps the open consultation through its statements.
 */
package welrevex.codenamefin.Stages;

import welrevex.codenamefin.Core;
import welrevex.codenamefin.States.Loading;
import welrevex.codenamefin.System.Entity;
import welrevex.codenamefin.System.Npc;
import welrevex.codenamefin.System.SpaceTool;
import welrevex.codenamefin.System.Stage;
import welrevex.codenamefin.System.State;

public class Act_1_001 extends Stage {

	//--------------------------------------------------------------------------------------------
	boolean faderStarted = false;
	/**
	 * These three flags, with faderStarted above, make one-off actions happen a single time even
	 * though stageUpdate checks their conditions on every frame.
	 */
	boolean companionRan = false;
	boolean heroRan = false;

	//--------------------------------------------------------------------------------------------
	public Act_1_001(State state, Core core) {
		super(state, core);
	}

	//--------------------------------------------------------------------------------------------
	@Override
	public void initLevel() {
		name = "Act_1_001";
		width = 2000;
		height = 1000;
		chanceToDrop = 0;
		finishInit(0.22f, 0.82f);
		// The companion is the only Npc this stage adds, and stageUpdate reaches it through
		// npc(0).
		entities = new Entity[0];
		spaceTools = new SpaceTool[1];
		spaceTools[0] = new SpaceTool();
		addEntity(new Npc(_Core, this, camera, _Core.res.getString("companion"), -0.051000003f, -0.45899984f, "east", "companion", "sabre", "leather", "leather", true, "neutral", false, 9999, 1, 2, 0, 10, 0, null, 0));
		addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_2"), 0f, -0.57119995f, 20f), 0f, -0.57119995f);
		addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_2"), 0.2396999f, -0.74460036f, 20f), 0.2396999f, -0.74460036f);
		addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_campfire"), 0f, -0.46919984f, 0f), 0f, -0.46919984f);
		// Script 1 is the entry point, handled by case 1 of runScript below.
		scriptManager.runScript(1);
	}

	//--------------------------------------------------------------------------------------------
	public void runScript(int scriptID) {
		switch (scriptID) {
		// hero placed by the campfire, consultation starts
		case 1:
			hudManager.manageCinematic("stop");
			// HP is set to the maximum read from _Core.hero, but applied to this stage's hero.
			hero.manageAttributes("set", "hp", _Core.hero.getMaxHP());
			// Worked example: the companion stands at x -0.051, so the hero at x 0.08 on the same
			// y is just east of it, and facing west turns him toward it.
			hero.setX(0.08f);
			hero.setY(-0.45899984f);
			hero.setDirection("west");
			hero.halt();
			centerCamera(hero.getX(), hero.getY(), Center.BOTH);
			manageDialogues(1);
			// Stopping script 1 and starting script 2 hands control to case 2 of stageUpdate on
			// later frames.
			scriptManager.stopScript();
			scriptManager.runScript(2);
			break;
		}
	}

	//--------------------------------------------------------------------------------------------
	public void manageDialogues(int dialogueID) {
		// -1 advances only while the dialogue is visible and the progress button fires; -2
		// advances whenever the dialogue is visible, without a button press.
		if (dialogueID < 0) {
			if ((dialogueManager.returnVisibility() && dialogueProgressButton.checkTrigger() && dialogueID == -1) || (dialogueManager.returnVisibility() && dialogueID == -2)) {
				// Only the consultation has follow-up statements. Its count of 13 matches the
				// opening statement plus the twelve cases below, while the two decision dialogues
				// pass 1 and have none.
				switch(dialogueManager.getDialogueDescription()) {
				// consultation on plans with the companion
				case "dialogue_013_plans_consultation":
					// Each case replaces the shown statement with one or more lines plus the
					// speaker's name and avatar; a statement number outside 1 to 12 changes
					// nothing.
					switch (dialogueManager.getCurrentStatement()) {
					case 1:
						{
							String[] statement = {_Core.res.getString("dialogue_013_plans_consultation_3"), _Core.res.getString("dialogue_013_plans_consultation_3b")};
							dialogueManager.setStatement(statement, _Core.res.getString("companion"), _Core.res.getAvatarKBitmap("companion"));
						}
						break;
					case 2:
						{
							String[] statement = {_Core.res.getString("dialogue_013_plans_consultation_4")};
							dialogueManager.setStatement(statement, _Core.res.getString("hero"), _Core.res.getAvatarKBitmap("hero"));
						}
						break;
					case 3:
						{
							String[] statement = {_Core.res.getString("dialogue_013_plans_consultation_5"), _Core.res.getString("dialogue_013_plans_consultation_6"), _Core.res.getString("dialogue_013_plans_consultation_7")};
							dialogueManager.setStatement(statement, _Core.res.getString("companion"), _Core.res.getAvatarKBitmap("companion"));
						}
						break;
					case 4:
						{
							String[] statement = {_Core.res.getString("dialogue_013_plans_consultation_8"), _Core.res.getString("dialogue_013_plans_consultation_9")};
							dialogueManager.setStatement(statement, _Core.res.getString("companion"), _Core.res.getAvatarKBitmap("companion"));
						}
						break;
					case 5:
						{
							String[] statement = {_Core.res.getString("dialogue_013_plans_consultation_10")};
							dialogueManager.setStatement(statement, _Core.res.getString("hero"), _Core.res.getAvatarKBitmap("hero"));
						}
						break;
					case 6:
						{
							String[] statement = {_Core.res.getString("dialogue_013_plans_consultation_11")};
							dialogueManager.setStatement(statement, _Core.res.getString("companion"), _Core.res.getAvatarKBitmap("companion"));
						}
						break;
					case 7:
						{
							String[] statement = {_Core.res.getString("dialogue_013_plans_consultation_12"), _Core.res.getString("dialogue_013_plans_consultation_13"), _Core.res.getString("dialogue_013_plans_consultation_14")};
							dialogueManager.setStatement(statement, _Core.res.getString("hero"), _Core.res.getAvatarKBitmap("hero"));
						}
						break;
					case 8:
						{
							String[] statement = {_Core.res.getString("dialogue_013_plans_consultation_15")};
							dialogueManager.setStatement(statement, _Core.res.getString("companion"), _Core.res.getAvatarKBitmap("companion"));
						}
						break;
					case 9:
						{
							String[] statement = {_Core.res.getString("dialogue_013_plans_consultation_15b")};
							dialogueManager.setStatement(statement, _Core.res.getString("hero"), _Core.res.getAvatarKBitmap("hero"));
						}
						break;
					// The longest statement holds four lines, all spoken by the companion.
					case 10:
						{
							String[] statement = {_Core.res.getString("dialogue_013_plans_consultation_16"), _Core.res.getString("dialogue_013_plans_consultation_17"), _Core.res.getString("dialogue_013_plans_consultation_18"), _Core.res.getString("dialogue_013_plans_consultation_19")};
							dialogueManager.setStatement(statement, _Core.res.getString("companion"), _Core.res.getAvatarKBitmap("companion"));
						}
						break;
					// Statements 11 and 12 are both spoken by the companion, so the speaker does
					// not alternate here.
					case 11:
						{
							String[] statement = {_Core.res.getString("dialogue_013_plans_consultation_20")};
							dialogueManager.setStatement(statement, _Core.res.getString("companion"), _Core.res.getAvatarKBitmap("companion"));
						}
						break;
					case 12:
						{
							String[] statement = {_Core.res.getString("dialogue_013_plans_consultation_21")};
							dialogueManager.setStatement(statement, _Core.res.getString("companion"), _Core.res.getAvatarKBitmap("companion"));
						}
						break;
					}
					break;
				}
			}
		}
		else {
			switch (dialogueID) {
			// consultation on plans with the companion
			case 1:
				{
					// Unlike the follow-ups, opening a dialogue calls initDialogue first and
					// enableDialogue last, making it visible, which the scripts in stageUpdate
					// then wait on.
					dialogueManager.initDialogue("dialogue_013_plans_consultation", 13);
					String[] statement = {_Core.res.getString("dialogue_013_plans_consultation_1"), _Core.res.getString("dialogue_013_plans_consultation_1b"), _Core.res.getString("dialogue_013_plans_consultation_1c"), _Core.res.getString("dialogue_013_plans_consultation_2")};
					dialogueManager.setStatement(statement, _Core.res.getString("hero"), _Core.res.getAvatarKBitmap("hero"));
					dialogueManager.enableDialogue();
				}
				break;
			// hero's plan decision
			case 2:
				{
					dialogueManager.initDialogue("dialogue_014_plan_decision", 1);
					String[] statement = {_Core.res.getString("dialogue_014_plan_decision_1"), _Core.res.getString("dialogue_014_plan_decision_2")};
					dialogueManager.setStatement(statement, _Core.res.getString("hero"), _Core.res.getAvatarKBitmap("hero"));
					dialogueManager.enableDialogue();
				}
				break;
			// hero's further plan decision
			case 3:
				{
					dialogueManager.initDialogue("dialogue_015_further_plan_decision", 1);
					String[] statement = {_Core.res.getString("dialogue_015_further_plan_decision_1"), _Core.res.getString("dialogue_015_further_plan_decision_2")};
					dialogueManager.setStatement(statement, _Core.res.getString("hero"), _Core.res.getAvatarKBitmap("hero"));
					dialogueManager.enableDialogue();
				}
				break;
			}
		}
	}

	//--------------------------------------------------------------------------------------------
	public void stageUpdate() {
		// Runs each frame; only scripts 2, 3 and 4 have per-frame logic.
		if (scriptManager.isRunning()) {
			switch (scriptManager.getScriptID()) {
			// companion runs off to the west
			case 2:
				// Waits for the consultation to close before the companion runs, and companionRan
				// stops run from being restarted on later frames.
				if (!dialogueManager.returnVisibility() && !companionRan) {
					hudManager.manageCinematic("start");
					companionRan = true;
					npc(0).setDirection("west");
					npc(0).run();
				}
				// Checked on every frame, but the companion starts at x -0.051, so this only fires
				// after it has run about 0.45 units west, past -0.5.
				if (npc(0).getX() < -0.5f) {
					hudManager.manageCinematic("stop");
					manageDialogues(2);
					scriptManager.stopScript();
					scriptManager.runScript(3);
				}
				break;

			// hero waits, then decides on the further plan
			case 3:
				// The cinematic starts only when the timer reads exactly 1; if the decision
				// dialogue is still visible at that moment, this start is skipped.
				if (!dialogueManager.returnVisibility() && scriptManager.getTimer() == 1) {
					hudManager.manageCinematic("start");
				}

				// Once the dialogue is closed and the timer passes 100, the hero turns east, the
				// further-plan dialogue opens and a quest-log entry is saved with a null first
				// argument.
				if (!dialogueManager.returnVisibility() && scriptManager.getTimer() > 100) {
					hudManager.manageCinematic("stop");
					hero.setDirection("east");
					manageDialogues(3);
					saveQuo(null, _Core.res.getString("quo_secondary_3_2"));
					scriptManager.stopScript();
					scriptManager.runScript(4);
				}
				break;

			// hero runs east, screen fades out
			case 4:
				// The hero starts at x 0.08 and runs east until he passes 0.5; heroRan keeps run
				// from being restarted each frame.
				if (!dialogueManager.returnVisibility() && !heroRan) {
					hudManager.manageCinematic("start");
					heroRan = true;
					hero.setDirection("east");
					hero.run();
				}
				if (hero.getX() > 0.5f) {
					// faderStarted keeps the fade and finish sound from restarting on every frame
					// the hero stays past 0.5, and chooser 3 tags the fade for the branch below.
					if (!faderStarted) {
						faderStarted = true;
						fader.start(4, 60);
						fader.setStateChooser(3);
						playFinishSound();
					}
				}
				break;
			}
		}

		// Checked on every frame, outside the script block; a finished fade tagged 3 replaces the
		// app state with a Loading state for Act_1_002 that reuses this fader, and other chooser
		// values are ignored.
		if (fader.trigger()) {
			switch (fader.getStateChooser()) {
			case 3: _Core.appState = new Loading(_Core, fader, "Act_1_002"); break; // moving on to the next scene
			}
		}
	}

	//--------------------------------------------------------------------------------------------
	public void stageRender() {

	}
}
//------------------------------------------------------------------------------------------------

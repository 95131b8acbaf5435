package welrevex.codenamefin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import welrevex.codenamefin.States.Ending;
import welrevex.codenamefin.States.Loading;
import welrevex.codenamefin.States.MainMenu;

public class LevelChainTest extends GameTest {

	@Test
	public void theEndOfPrologue001LoadsPrologue002() {
		startNewGame();
		// The duke waits up the path; his guard leader kills the hero, which ends the stage.
		core.hero.setY(-0.56f);
		playUntil(() -> core.appState instanceof Loading, 1000);
		updateUntil(() -> !(core.appState instanceof Loading), 300);
		assertTrue(playing("Prologue_002"));
		assertEquals("Prologue_002", core.loadLevel());
	}

	/** Continues a game saved on the given level, as if played there. */
	private void continueOn(String level) {
		startNewGame();
		exitStage();
		core.saveGame(level);
		tap(MIDDLE_X, BUTTON_Y);
		updateUntil(() -> playing(level), 300);
	}

	@Test
	public void leavingAct2008NorthLoadsAct2009() {
		continueOn("Act_2_008");
		core.hero.setY(-0.85f);
		updateUntil(() -> playing("Act_2_009"), 400);
	}

	@Test
	public void theEndOfEpilogue003LeadsThroughEndingToAMenuWithoutContinue() {
		continueOn("Epilogue_003");

		// The duke betrays the hero, his guard leader attacks and falls, the duke tells all.
		core.hero.setY(-0.56f);
		playUntil(() -> core.currentStage.npc(0).getBehaviour().equals("hostile"), 500);
		core.currentStage.npc(0).subtractHP(150);
		playUntil(() -> core.appState instanceof Ending, 1000);
		updates(299);
		assertEquals("Epilogue_003", core.loadLevel());
		core.update();
		assertEquals("", core.loadLevel());

		updateUntil(() -> core.appState instanceof MainMenu && !core.fader.isFading(), 200);
		tap(MIDDLE_X, BUTTON_Y);
		updates(60);
		assertTrue(core.appState instanceof MainMenu);
		assertFalse(core.fader.isFading());
	}
}

package welrevex.codenamefin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import welrevex.codenamefin.States.GameOver;
import welrevex.codenamefin.States.Loading;
import welrevex.codenamefin.States.MainMenu;
import welrevex.codenamefin.System.Stage;

public class GameOverTest extends GameTest {

	/** Plays Prologue_002, the first saved level, where the hero starts with 2 of his 10 HP. */
	void playPrologue002() {
		startNewGame();
		finishPrologue001();
	}

	/** Lets the hero die and waits until GameOver shows its buttons. */
	void die() {
		core.hero.manageAttributes("set", "hp", 0);
		updateUntil(() -> core.appState instanceof GameOver, 200);
		updates(90);
	}

	void assertNoRise() {
		tap(MIDDLE_X, BUTTON_Y);
		updates(30);
		assertTrue(core.appState instanceof GameOver);
		assertFalse(core.fader.isFading());
	}

	void tapAndLoad(int x) {
		tap(x, BUTTON_Y);
		updateUntil(() -> core.appState instanceof Loading, 100);
	}

	@Test
	public void continueReloadsTheSavedLevel() {
		playPrologue002();
		Stage died = core.currentStage;
		die();
		tapAndLoad(LEFT_X);
		updateUntil(() -> playing("Prologue_002"), 200);
		assertNotSame(died, core.currentStage);
		assertEquals(1, core.getDeaths());
	}

	/** Exits to the menu, does something there and continues the same level. */
	void viaMenu(Runnable inMenu) {
		tap(RIGHT_X, BUTTON_Y);
		updateUntil(() -> core.appState instanceof MainMenu && !core.fader.isFading(), 200);
		inMenu.run();
		tapAndLoad(MIDDLE_X);
		updateUntil(() -> playing("Prologue_002"), 200);
	}

	@Test
	public void riseNeedsTwoDeathsAndPlayGamesThenForcesAnAdAndRaisesHp() {
		toMainMenu();
		signInToPlayGames();
		playPrologue002();
		die();
		assertNoRise();
		// Signed out, a second death on the level, which continuing keeps counted, is not enough.
		viaMenu(() -> {
			tap(161, 42);
			core.update();
		});
		die();
		assertNoRise();
		// This fourth loading shows the ad that is due.
		viaMenu(this::signInToPlayGames);
		assertEquals(0, core.levelsWithoutAd);

		die();
		assertEquals(3, core.getDeaths());
		tapAndLoad(MIDDLE_X);
		// The saved 2 HP gain a seventh of the 10 max HP, cut to 1, for each death past the first.
		assertEquals(4, core.hero.getHP());
		assertTrue(core.isAdToBeShown());
		updateUntil(() -> playing("Prologue_002"), 200);
		assertEquals("the forced ad was shown, not skipped", 0, core.levelsWithoutAd);
		assertFalse(core.isAdToBeShown());
	}
}

/*
 * Drives the main menu through taps on the running game and checks what each button changes. The
 * sound button flips core.appSound and stores the choice under "sound", which a freshly built
 * activity reads back. New game runs Loading into Prologue_001 with the starting equipment, while
 * Continue without a saved level leaves the menu standing.
 */
package welrevex.codenamefin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.Robolectric;

import welrevex.codenamefin.States.Loading;
import welrevex.codenamefin.States.MainMenu;
import welrevex.codenamefin.System.Hero;
import welrevex.koolengine.system.System;

public class MainMenuTest extends GameTest {

	@Test
	public void soundButtonTogglesTheSoundAndKeepsTheChoice() {
		toMainMenu();
		assertTrue(core.appSound);
		// The sound button is hit at (1237, 42); the tap only takes effect on the next update.
		tap(1237, 42);
		core.update();
		assertFalse(core.appSound);
		assertEquals("off", System.loadString("sound"));
		// The next start of the game reads the choice back.
		assertFalse(Robolectric.buildActivity(MainActivity.class).setup().get()._Core.appSound);

		tap(1237, 42);
		core.update();
		assertTrue(core.appSound);
		assertEquals("on", System.loadString("sound"));
	}

	@Test
	public void newGameStartsThePrologueWithTheStartingHero() {
		toMainMenu();
		tap(LEFT_X, BUTTON_Y);
		// Allows up to 100 updates for the menu to hand over to Loading, then up to 300 for
		// Loading to give way to the stage.
		updateUntil(() -> core.appState instanceof Loading, 100);
		updateUntil(() -> !(core.appState instanceof Loading), 300);
		assertTrue(playing("Prologue_001"));

		Hero hero = core.hero;
		assertEquals(core.res.getString("starting_sword"), hero.swords[hero.selectedSword].name);
		assertEquals(core.res.getString("starting_armor"), hero.armor[hero.selectedArmor].name);
		assertEquals(core.res.getString("starting_boots"), hero.boots[hero.selectedBoots].name);
		assertEquals(core.res.getString("starting_jewelry"), hero.jewelry[hero.selectedJewelry].name);
		// A sum of 0 proves that all four selected indices are the first slot.
		assertEquals(0, hero.selectedSword + hero.selectedArmor + hero.selectedBoots + hero.selectedJewelry);
		assertEquals(10, hero.getHP());
		assertEquals(10, hero.getMaxHP());
		assertEquals(1f, hero.getAttribute("level"), 0f);
	}

	@Test
	public void continueIsIgnoredUntilALevelIsSaved() {
		toMainMenu();
		// With nothing saved, Continue starts no fade and the menu stays current for 60 updates.
		tap(MIDDLE_X, BUTTON_Y);
		updates(60);
		assertTrue(core.appState instanceof MainMenu);
		assertFalse(core.fader.isFading());

		// The first stage is never saved, so leaving it still leaves nothing to continue.
		startNewGame();
		exitStage();
		tap(MIDDLE_X, BUTTON_Y);
		updates(60);
		assertTrue(core.appState instanceof MainMenu);
		assertEquals("", core.loadLevel());
	}
}

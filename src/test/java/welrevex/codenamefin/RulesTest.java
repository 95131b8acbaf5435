/*
 * Tests the counters Core keeps for ads and for deaths on a level.
 */
package welrevex.codenamefin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import welrevex.codenamefin.States.Loading;

/** The rules that the ad and game-over flows rest on. */
public class RulesTest extends GameTest {

	@Test
	public void anAdIsDueAfterThreeLoadingsWithoutOneOrWhenForced() {
		// Each of the three skipAd calls stands for a loading without an ad; only after the third
		// is an ad due.
		for (int i = 0; i < 3; i++) {
			assertFalse(core.isAdToBeShown());
			core.skipAd();
		}
		assertTrue(core.isAdToBeShown());
		core.showAd();
		assertFalse(core.isAdToBeShown());

		core.forceAd();
		assertTrue(core.isAdToBeShown());
		core.showAd();
		assertFalse(core.isAdToBeShown());
	}

	@Test
	public void deathsAreCountedUntilAnotherLevelIsLoaded() {
		new Loading(core, core.fader, "Prologue_002");
		core.addDeath();
		core.addDeath();
		assertEquals(2, core.getDeaths());
		// Loading the same level again keeps the 2 deaths, while a different level starts the
		// count at 0.
		new Loading(core, core.fader, "Prologue_002");
		assertEquals(2, core.getDeaths());
		new Loading(core, core.fader, "Prologue_003");
		assertEquals(0, core.getDeaths());
	}
}

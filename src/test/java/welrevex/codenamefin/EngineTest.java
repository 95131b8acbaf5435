/*
 * Tests KButton's two trigger modes and KFade's step cycle directly, with no activity or
 * Robolectric runner.
 */
package welrevex.codenamefin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import welrevex.koolengine.graphics.KFade;
import welrevex.koolengine.system.KButton;

/** The engine's buttons and fade, which every screen's controls and transitions rest on. */
public class EngineTest {

	@Test
	public void anOnReleaseButtonTriggersOnAReleaseInsideUntilDone() {
		// The hit area spans 10 to 20 on both axes with the edges inside: 10,10 and 20,20 count,
		// while 5,15 and 25,15 do not.
		KButton button = new KButton(10, 10, 20, 20, "onRelease");
		button.press(15, 15);
		assertTrue(button.isPressed());
		assertFalse(button.checkTrigger());
		button.release(20, 20);
		assertFalse(button.isPressed());
		assertTrue(button.checkTrigger());
		// The trigger stays set across checks until done clears it.
		assertTrue(button.checkTrigger());
		button.done();
		assertFalse(button.checkTrigger());
	}

	@Test
	public void anOnReleaseButtonLeftBeforeTheReleaseDoesNotTrigger() {
		KButton button = new KButton(10, 10, 20, 20, "onRelease");
		button.press(15, 15);
		// Moving out while pressed drops the press, so the later release triggers nothing.
		button.check(25, 15);
		assertFalse(button.isPressed());
		button.release(25, 15);
		assertFalse(button.checkTrigger());
	}

	@Test
	public void anOnPressButtonTriggersOnThePressOnly() {
		KButton button = new KButton(10, 10, 20, 20, "onPress");
		button.press(5, 15);
		assertFalse(button.checkTrigger());
		button.press(10, 10);
		assertTrue(button.checkTrigger());
		button.done();
		// An onPress button ignores the release, which still leaves it unpressed.
		button.release(15, 15);
		assertFalse(button.checkTrigger());
		assertFalse(button.isPressed());
	}

	@Test
	public void aFadeTriggersOnceWhenTheDelayRunsOutAtFullAlphaAndEndsAtZero() {
		KFade fade = new KFade();
		assertFalse(fade.isFading());
		fade.start(51, 3);
		// Up in steps of 51, two more checks at 255, then down again.
		int[] alphas = {51, 102, 153, 204, 255, 255, 204, 153, 102, 51, 0};
		for (int i = 0; i < alphas.length; i++) {
			assertTrue(fade.isFading());
			fade.check();
			assertEquals("check " + i, alphas[i], fade.alpha());
			// Only the seventh check, the first step down from 255, reports the trigger.
			assertEquals("check " + i, i == 6, fade.trigger());
		}
		assertFalse(fade.isFading());
		fade.check();
		assertFalse(fade.trigger());
		assertEquals(0, fade.alpha());
	}
}

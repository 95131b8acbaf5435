package welrevex.codenamefin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import org.junit.Test;

import welrevex.codenamefin.States.GameOver;
import welrevex.codenamefin.States.MainMenu;
import welrevex.codenamefin.States.Preparing;

public class StartTest extends GameTest {

	@Test
	public void preparingLoadsEveryResourceAndHandsOverToTheMenu() {
		assertTrue(core.appState instanceof Preparing);
		toMainMenu();
		assertNotNull(core.res.getUIKBitmap("logo"));
		assertNotNull(core.res.getNPCKBitmap("dead"));
		assertNotNull(core.res.getWorldKBitmap("world_well"));
		assertNotNull(core.res.UIDPadBase);
		assertEquals("new game", core.res.getString("new_game"));
	}

	/**
	 * Runs Core's own threads, as the launcher's surface does, through the hero's death: the render
	 * thread skips the fully black frames of its fade, then draws GameOver, and stops with the surface.
	 */
	@Test
	public void threadsDrawAgainAfterAFullBlackFadeAndStopWithTheSurface() throws Exception {
		startNewGame();
		core.hero.manageAttributes("set", "hp", 0);
		core.surfaceCreated(core.getHolder());
		long end = System.currentTimeMillis() + 20000;
		while (!(core.appState instanceof GameOver && !core.fader.isFading()) && System.currentTimeMillis() < end) Thread.sleep(50);
		Thread.sleep(500);
		synchronized (core.backBuffer) {
			assertEquals(Color.WHITE, core.backBuffer.getPixel(0, 0));
		}
		Thread stop = new Thread(() -> core.surfaceDestroyed(core.getHolder()));
		stop.start();
		stop.join(5000);
		assertFalse(stop.isAlive());
	}
}

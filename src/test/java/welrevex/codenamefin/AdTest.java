/*
 * Checks that after three loadings without an ad, the fourth shows an interstitial. The ad is
 * posted from a non-UI thread and appears only when the main looper runs. While it is open, the
 * game does not advance.
 */
package welrevex.codenamefin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import welrevex.codenamefin.google.AdManager;
import welrevex.codenamefin.System.State;

public class AdTest extends GameTest {

	@Test
	public void everyFourthLoadingShowsAnInterstitialThatHoldsTheGameUntilClosed() throws Exception {
		// Watches each ad as it closes: until then the game must stand still.
		List<String> seen = new ArrayList<>();
		// The ad and the game's own listener are reached by reflection, so a wrapper can run one
		// update before passing the close on.
		Field field = AdManager.class.getDeclaredField("interstitialAd");
		field.setAccessible(true);
		InterstitialAd ad = (InterstitialAd) field.get(null);
		Field listenerField = InterstitialAd.class.getDeclaredField("adListener");
		listenerField.setAccessible(true);
		AdListener gameListener = (AdListener) listenerField.get(ad);
		ad.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				State state = core.appState;
				int alpha = core.fader.alpha();
				core.update();
				seen.add("closed " + core.adClosed + ", still " + (core.appState == state && core.fader.alpha() == alpha));
				gameListener.onAdClosed();
			}
		});

		// Three loadings pass without an ad.
		for (int i = 0; i < 3; i++) {
			startNewGame();
			exitStage();
		}
		assertTrue(seen.isEmpty());

		// The game updates on its own thread, from which the ad is posted to the UI thread.
		tap(LEFT_X, BUTTON_Y);
		Thread updateThread = new Thread(() -> {
			// Capped at 400 updates, so a missing ad makes the asserts fail instead of hanging the
			// test.
			for (int i = 0; i < 400 && core.isAdToBeShown(); i++) core.update();
		});
		updateThread.start();
		updateThread.join();
		assertFalse(core.isAdToBeShown());
		assertTrue("posted, not yet shown", seen.isEmpty());
		shadowOf(Looper.getMainLooper()).idle();
		// Exactly one close was seen, with adClosed still false and both the state and the fade
		// unchanged.
		assertEquals(List.of("closed false, still true"), seen);
		assertTrue(core.adClosed);
		updateUntil(() -> playing("Prologue_001"), 200);
	}
}

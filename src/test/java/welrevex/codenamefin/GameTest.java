package welrevex.codenamefin;

import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import welrevex.codenamefin.States.MainMenu;

/**
 * Starts the game from MainActivity as the launcher does, but runs Core's update on the test
 * thread instead of Core's threads, so each step is repeatable.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public abstract class GameTest {

	protected MainActivity activity;
	protected Core core;

	@Before
	public void startGame() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		core = activity._Core;
	}

	/** Runs updates until the condition holds, failing after max of them. */
	protected void updateUntil(BooleanSupplier condition, int max) {
		for (int i = 0; i < max && !condition.getAsBoolean(); i++) core.update();
		assertTrue("condition not reached in " + max + " updates", condition.getAsBoolean());
	}

	protected void updates(int count) {
		for (int i = 0; i < count; i++) core.update();
	}

	protected void toMainMenu() {
		updateUntil(() -> core.appState instanceof MainMenu, 400);
	}

	protected void touch(int action, int x, int y) {
		long now = SystemClock.uptimeMillis();
		core.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	protected void tap(int x, int y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}
}

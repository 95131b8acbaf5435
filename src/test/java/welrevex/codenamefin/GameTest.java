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

import welrevex.codenamefin.States.Ingame;
import welrevex.codenamefin.States.MainMenu;
import welrevex.codenamefin.System.Stage;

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

	/**
	 * Builds the named stage after the main menu, as Loading does, and plays its opening: updates
	 * run, and continue (the dialogue button at the top right) is tapped while a dialogue shows,
	 * until no script or dialogue holds the controls.
	 */
	protected Stage playStage(String name) {
		toMainMenu();
		core.appState = new Ingame(core, name);
		Stage stage = core.currentStage;
		int buttonWidth = core.res.getUIKBitmap("button_default").getWidth();
		int buttonHeight = core.res.getUIKBitmap("button_default").getHeight();
		for (int i = 0; i < 2000 && (stage.scriptManager.isRunning() || stage.dialogueManager.returnVisibility()); i++) {
			if (stage.dialogueManager.returnVisibility()) tap(core.width - buttonWidth / 2, buttonHeight / 2);
			core.update();
		}
		assertTrue("the opening of " + name + " did not end", !stage.scriptManager.isRunning() && !stage.dialogueManager.returnVisibility());
		return stage;
	}
}

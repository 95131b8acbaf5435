package welrevex.codenamefin;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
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
		playUntil(this::stageIsFree, 2000);
		return core.currentStage;
	}

	/** No script or dialogue of the stage being played holds the controls. */
	protected boolean stageIsFree() {
		return !core.currentStage.scriptManager.isRunning() && !core.currentStage.dialogueManager.returnVisibility();
	}

	// Centres of hit areas at 1280x720, from the KButton bounds: MainMenu's and GameOver's three
	// buttons span y 480..608 around x 320, 640 and 960; the sign-in button follows the 119 px Play
	// Games logo (x 119..204), achievements come next (204..289); a stage's exit button is 0..85
	// and its dialogue progress button 960..1280 x 0..128.
	protected static final int BUTTON_Y = 544, LEFT_X = 320, MIDDLE_X = 640, RIGHT_X = 960;

	/** Play Games is kept for the whole process by the stand-ins, so no test leaves it signed in. */
	@After
	public void leavePlayGames() {
		if (activity != null) activity.signOutClicked();
	}

	/** Updates until the condition holds, tapping on through any dialogue the stage shows. */
	protected void playUntil(BooleanSupplier condition, int max) {
		for (int i = 0; i < max && !condition.getAsBoolean(); i++) {
			if (core.appState instanceof Ingame && core.currentStage.dialogueManager.returnVisibility()) tap(1120, 64);
			core.update();
		}
		assertTrue("condition not reached in " + max + " updates", condition.getAsBoolean());
	}

	protected boolean playing(String stage) {
		return core.appState instanceof Ingame && core.currentStage.name.equals(stage);
	}

	protected void startNewGame() {
		toMainMenu();
		tap(LEFT_X, BUTTON_Y);
		updateUntil(() -> playing("Prologue_001"), 400);
	}

	/** Taps the stage's exit button, which waits for any running scene to end, and waits for the menu. */
	protected void exitStage() {
		tap(42, 42);
		updateUntil(() -> core.appState instanceof MainMenu && !core.fader.isFading(), 500);
	}

	/** Walks Prologue_001 to the duke, whose guard leader then kills the hero, which ends it. */
	protected void finishPrologue001() {
		core.hero.setY(-0.56f);
		playUntil(() -> playing("Prologue_002"), 1000);
	}

	/** Waits for the first dialogue of Prologue_002, then heads for the forest's exit. */
	protected void finishPrologue002() {
		playUntil(this::stageIsFree, 500);
		core.hero.setY(0.15f);
		playUntil(() -> playing("Prologue_003"), 1000);
	}

	/** Signs in with the menu's button, answering the sign-in screen as the player would. */
	protected void signInToPlayGames() {
		tap(161, 42);
		core.update();
		ShadowActivity.IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
		shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_OK, new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "player"));
		core.update();
	}
}

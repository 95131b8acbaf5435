/*
 * Drives the Play Games buttons of the main menu and reads back the screens they start, using
 * Robolectric's record of activities started for result. The button at (161, 42) signs in or out,
 * and the one at (246, 42) lists achievements only while signed in. An achievement reached while
 * signed out is stored as a flag and is sent, with the flag cleared, on the next sign-in.
 */
package welrevex.codenamefin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.games.AchievementsClient;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import welrevex.codenamefin.google.PlayGamesManager;
import welrevex.koolengine.system.System;

public class PlayGamesTest extends GameTest {

	String thingsWeDo() {
		// The achievement id that unlocking "finished_prologue" is expected to send, as both
		// achievement tests assert.
		return activity.getString(R.string.achievement_things_we_do);
	}

	IntentForResult nextScreen() {
		// Gives the next activity started for a result, or null when none was started since the
		// last call.
		return shadowOf(activity).getNextStartedActivityForResult();
	}

	@Test
	public void theSignInButtonOpensTheSignInScreenWhoseAnswerSignsIn() {
		toMainMenu();
		assertFalse(core.connectedToPlayGames());
		tap(161, 42);
		core.update();
		IntentForResult signIn = nextScreen();
		assertEquals(GoogleSignInClient.ACTION_SIGN_IN, signIn.intent.getAction());
		assertEquals(PlayGamesManager.RC_SIGN_IN, signIn.requestCode);
		// Answering the sign-in screen with RESULT_OK and an account name is what completes the
		// sign-in on the next update.
		shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_OK, new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "player"));
		core.update();
		assertTrue(core.connectedToPlayGames());
	}

	@Test
	public void theAchievementsButtonListsTheUnlockedAchievementsWhileSignedIn() {
		toMainMenu();
		tap(246, 42);
		core.update();
		// While signed out, the achievements button starts no screen at all.
		assertNull(nextScreen());

		signInToPlayGames();
		activity.unlockAchievement("finished_prologue");
		tap(246, 42);
		core.update();
		IntentForResult achievements = nextScreen();
		assertEquals(AchievementsClient.ACTION_SHOW_ACHIEVEMENTS, achievements.intent.getAction());
		assertEquals(PlayGamesManager.RC_ACHIEVEMENT_UI, achievements.requestCode);
		assertEquals(List.of(thingsWeDo()), achievements.intent.getStringArrayListExtra(AchievementsClient.EXTRA_ACHIEVEMENTS));
	}

	@Test
	public void theSignButtonSignsOutWhenSignedIn() {
		toMainMenu();
		signInToPlayGames();
		tap(161, 42);
		core.update();
		assertFalse(core.connectedToPlayGames());
		assertFalse(PlayGamesManager.isSignedIn());
		tap(246, 42);
		core.update();
		assertNull(nextScreen());
	}

	@Test
	public void anAchievementReachedSignedOutIsSentOnTheNextSignIn() {
		startNewGame();
		finishPrologue001();
		finishPrologue002();
		// Past the elder, around the hut, the hero flees north out of the prologue.
		playUntil(() -> core.hero.getY() <= 0.8f && stageIsFree(), 500);
		core.hero.setY(0f);
		playUntil(() -> core.hero.getY() <= -0.3f && stageIsFree(), 1000);
		core.hero.setX(-0.45f);
		core.hero.setY(-0.61f);
		playUntil(() -> playing("Act_1_001"), 1000);
		// Reached signed out, the achievement is kept as 1 under
		// saved_achievement_finished_prologue.
		assertEquals(1, System.loadInt("saved_achievement_finished_prologue"));

		exitStage();
		signInToPlayGames();
		// Signing in sends it and resets the flag to 0.
		assertEquals(0, System.loadInt("saved_achievement_finished_prologue"));
		assertEquals(List.of(thingsWeDo()), List.copyOf(GoogleSignIn.getLastSignedInAccount(activity).getUnlockedAchievements()));
	}
}

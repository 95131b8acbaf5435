/*
 * Runs the game in one landscape Android activity whose content view is a Core, and connects that
 * game object to ads and Google Play Games. onCreate builds the Core before initAds so AdManager
 * is handed an existing game object, then creates the engine System and only afterwards shows the
 * view. The back key moves between the in-game state and the menu states kept on Core. Achievement
 * unlocks go straight to Play Games when signed in, and are otherwise stored as saved integer
 * flags keyed by the achievement name.
 */
package welrevex.codenamefin;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.Toast;

import welrevex.codenamefin.States.AlchemyOverhaul;
import welrevex.codenamefin.States.Attributes;
import welrevex.codenamefin.States.Ingame;
import welrevex.codenamefin.States.Inventory;
import welrevex.codenamefin.States.Items;
import welrevex.codenamefin.States.Quo;
import welrevex.codenamefin.System.HudManager;
import welrevex.codenamefin.google.AdManager;
import welrevex.codenamefin.google.PlayGamesManager;

//------------------------------------------------------------------------------------------------
public class MainActivity extends Activity {

	/**
	 * Created in onCreate with this activity passed twice; this class reads and writes its
	 * appState, quo, attributes, adClosed and playGamesConnected fields.
	 */
	public Core _Core;
	welrevex.koolengine.system.System system;

	//--------------------------------------------------------------------------------------------
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Sensor landscape allows either landscape direction, following the device's rotation.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		// Must run before initAds, which passes _Core to AdManager.
		_Core = new Core(this, this);
		initAds();
		// Built with the "FIN" label and the application context; unlockAchievement later uses
		// this engine class's static saveInt.
		system = new welrevex.koolengine.system.System("FIN", getApplicationContext());
		setContentView(_Core);
	}

	//--------------------------------------------------------------------------------------------
	@Override
	protected void onStart() {
		super.onStart();
		// Silently attempt sign-in on startup
		PlayGamesManager.signInSilently(this);
	}

	//--------------------------------------------------------------------------------------------
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A back press always returns true, so the default back handling never runs and the
		// activity is not closed by it; in Ingame with the attributes display off, the press is
		// consumed and does nothing.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (_Core.appState instanceof Ingame) {
				// From play, back opens the attributes screen only while the attributes HUD
				// display is active and no fade is in progress; from any of the listed menu states
				// it returns to quo.parentState.
				if (_Core.currentStage.hudManager.isActive(HudManager.Display.ATTRIBUTES)) {
					if (!_Core.currentStage.fader.isFading()) {
						_Core.appState = _Core.attributes;
					}
				}
			}
			else if (_Core.appState instanceof Attributes || _Core.appState instanceof AlchemyOverhaul || _Core.appState instanceof Inventory || _Core.appState instanceof Items || _Core.appState instanceof Quo) { _Core.appState = _Core.quo.parentState; }
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	//--------------------------------------------------------------------------------------------
	public void initAds() {
		AdManager.init(this, _Core);
	}

	//--------------------------------------------------------------------------------------------
	public void showInterstitial() {
		// The ad must be shown on the UI thread; a caller on another thread, such as a game loop,
		// is redirected through runOnUiThread.
		if (android.os.Looper.myLooper() != android.os.Looper.getMainLooper()) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					doShowInterstitial();
				}
			});
		}
		else {
			doShowInterstitial();
		}
	}

	private void doShowInterstitial() {
		// Cleared before every showAd call, so each interstitial starts with adClosed false.
		_Core.adClosed = false;
		AdManager.showAd();
	}

	//--------------------------------------------------------------------------------------------
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the Play Games sign-in result is forwarded; other request codes get just the
		// default handling.
		if (requestCode == PlayGamesManager.RC_SIGN_IN) { PlayGamesManager.respondToSigningIn(data, this); }
	}

	//--------------------------------------------------------------------------------------------
	public void onPlayGamesConnection(boolean connected) {
		// A failed connection shows a toast, while a successful one lets Play Games display its
		// popups over this activity.
		if (!connected) {
			Toast.makeText(this, "Google Play Games sign-in failed.", Toast.LENGTH_SHORT).show();
		}
		else {
			PlayGamesManager.allowDisplayingPopups(this);
		}
	}

	//--------------------------------------------------------------------------------------------
	public void signInClicked() {
		PlayGamesManager.signIn(this);
	}

	public void signOutClicked() {
		PlayGamesManager.signOut(this);
		// The local connection flag is cleared right after requesting sign-out.
		_Core.playGamesConnected = false;
	}

	public void showAchievements() {
		if (PlayGamesManager.isSignedIn()) {
			PlayGamesManager.showAchievements(this);
		}
	}

	//--------------------------------------------------------------------------------------------
	public void unlockAchievement(String achievementId) {
		// While signed in, each known id maps to one achievement string resource, and an unknown
		// id is ignored; while signed out, any id, known or not, is stored, for example
		// "slaughtered" becomes the key "saved_achievement_slaughtered" with value 1.
		if (PlayGamesManager.isSignedIn()) {
			switch (achievementId) {
			case "finished_prologue": PlayGamesManager.unlockAchievement(this, getString(R.string.achievement_things_we_do)); break;
			case "finished_act_1": PlayGamesManager.unlockAchievement(this, getString(R.string.achievement_back_on_the_tracks)); break;
			case "finished_act_2": PlayGamesManager.unlockAchievement(this, getString(R.string.achievement_old_dog_new_tricks)); break;
			case "finished_act_3": PlayGamesManager.unlockAchievement(this, getString(R.string.achievement_a_matter_of_time)); break;
			case "finished_epilogue": PlayGamesManager.unlockAchievement(this, getString(R.string.achievement_loyal_until_death)); break;
			case "found_herb_clearing": PlayGamesManager.unlockAchievement(this, getString(R.string.achievement_alchemists_sense)); break;
			case "slaughtered": PlayGamesManager.unlockAchievement(this, getString(R.string.achievement_for_the_greater_good)); break;
			case "all_convs": PlayGamesManager.unlockAchievement(this, getString(R.string.achievement_a_worthwhile_tale)); break;
			}
		}
		else {
			welrevex.koolengine.system.System.saveInt("saved_achievement_" + achievementId, 1);
		}
	}
}
//------------------------------------------------------------------------------------------------

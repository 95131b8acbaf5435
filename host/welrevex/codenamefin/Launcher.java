package welrevex.codenamefin;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.games.AchievementsClient;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The host: starts MainActivity under Robolectric as a device would, plays a touch script on the
 * Core view and saves what Core drew as PNG frames. Arguments: the script file and the folder for
 * the frames. A script line is one of: down X Y, move X Y, up X Y, back, wait MS, frame NAME.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class Launcher {

	public static void main(String[] args) {
		System.setProperty("launcher.script", args[0]);
		System.setProperty("launcher.frames", args[1]);
		Result result = JUnitCore.runClasses(Launcher.class);
		result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void run() throws Exception {
		// Robolectric's MediaPlayer plays only sources it has media info for.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity activity = controller.get();
		Core core = activity._Core;
		// Robolectric's surface calls no callbacks of its own.
		core.surfaceCreated(core.getHolder());
		File frames = new File(System.getProperty("launcher.frames"));
		frames.mkdirs();

		for (String line : Files.readAllLines(Paths.get(System.getProperty("launcher.script")))) {
			String[] step = line.trim().split("\\s+");
			switch (step[0]) {
			case "down": touch(core, MotionEvent.ACTION_DOWN, step); break;
			case "move": touch(core, MotionEvent.ACTION_MOVE, step); break;
			case "up": touch(core, MotionEvent.ACTION_UP, step); break;
			case "back":
				activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
				activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
				break;
			case "wait":
				for (long end = System.currentTimeMillis() + Long.parseLong(step[1]); System.currentTimeMillis() < end; Thread.sleep(10)) {
					shadowOf(Looper.getMainLooper()).idle();
					answer(activity);
				}
				break;
			case "frame":
				Bitmap frame;
				synchronized (core.backBuffer) {
					frame = core.backBuffer.copy(Bitmap.Config.ARGB_8888, false);
				}
				try (FileOutputStream out = new FileOutputStream(new File(frames, step[1] + ".png"))) {
					frame.compress(Bitmap.CompressFormat.PNG, 100, out);
				}
				System.out.println("frame " + step[1] + " (" + core.appState.getClass().getSimpleName() + ")");
				break;
			}
			shadowOf(Looper.getMainLooper()).idle();
			answer(activity);
		}
		core.surfaceDestroyed(core.getHolder());
		controller.pause().stop().destroy();
	}

	static void touch(Core core, int action, String[] step) {
		long now = SystemClock.uptimeMillis();
		core.dispatchTouchEvent(MotionEvent.obtain(now, now, action, Float.parseFloat(step[1]), Float.parseFloat(step[2]), 0));
	}

	/**
	 * Plays the screens that Play services would show: the sign-in screen signs "player" in, and
	 * the achievements screen is printed.
	 */
	static void answer(Activity activity) {
		ShadowActivity shadow = shadowOf(activity);
		ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
		if (started == null) return;
		if (GoogleSignInClient.ACTION_SIGN_IN.equals(started.intent.getAction())) {
			System.out.println("sign-in screen: player signs in");
			shadow.receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "player"));
		}
		else if (AchievementsClient.ACTION_SHOW_ACHIEVEMENTS.equals(started.intent.getAction())) {
			System.out.println("achievements screen: " + started.intent.getStringArrayListExtra(AchievementsClient.EXTRA_ACHIEVEMENTS));
		}
	}
}

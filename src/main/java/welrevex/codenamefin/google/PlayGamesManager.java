/*
 * Tracks Play Games sign-in through one static account field, which the achievement and popup
 * calls check before acting. signIn starts the interactive flow, and the activity must pass its
 * result to respondToSigningIn. signInSilently reuses a cached account or tries a silent sign-in.
 * Both paths report to MainActivity.onPlayGamesConnection. signOut clears the account only after
 * sign-out succeeds.
 */
package welrevex.codenamefin.google;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;

import androidx.core.app.ActivityCompat;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import welrevex.codenamefin.MainActivity;

public class PlayGamesManager {

    /**
     * Request codes the activity can match in onActivityResult; the RC_SIGN_IN result belongs in
     * respondToSigningIn.
     */
    public static int RC_SIGN_IN = 9001;
    public static int RC_ACHIEVEMENT_UI = 9003;

    /**
     * A null value means not signed in; isSignedIn, showAchievements, unlockAchievement and
     * allowDisplayingPopups all skip their work while it is null.
     */
    private static GoogleSignInAccount signedInAccount;

    public static void signIn(Activity activity) {
        GoogleSignInClient gscGamesSignIn = GoogleSignIn.getClient(activity, GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN);
        ActivityCompat.startActivityForResult(activity, gscGamesSignIn.getSignInIntent(), RC_SIGN_IN, null);
    }

    /**
     * On failure, signedInAccount keeps whatever value it had before, but the activity is still
     * told false.
     */
    public static void respondToSigningIn(Intent data, final MainActivity mainActivity) {
        GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
        if (result.isSuccess()) {
            GoogleSignInAccount signInAccount = result.getSignInAccount();
            signedInAccount = signInAccount;

            mainActivity.onPlayGamesConnection(true);
        } else {
            mainActivity.onPlayGamesConnection(false);
        }
    }

    public static void signInSilently(final MainActivity mainActivity) {
        // A cached account reports success at once, without a sign-in request.
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(mainActivity);
        if (account != null) {
            signedInAccount = account;

            mainActivity.onPlayGamesConnection(true);
        } else {
            GoogleSignInClient gscGamesSignIn = GoogleSignIn.getClient(mainActivity, GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN);
            gscGamesSignIn.silentSignIn().addOnCompleteListener(
                    new OnCompleteListener<GoogleSignInAccount>() {
                        @Override
                        public void onComplete(Task<GoogleSignInAccount> task) {
                            if (task.isSuccessful()) {
                                signedInAccount = task.getResult();

                                mainActivity.onPlayGamesConnection(true);
                            }
                        }
                    }
            );
        }
    }

    public static void signOut(final MainActivity mainActivity) {
        GoogleSignInClient gscGamesSignIn = GoogleSignIn.getClient(mainActivity, GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN);
        // The field is cleared only in the success callback, so isSignedIn stays true until
        // sign-out completes, and stays true if it fails.
        gscGamesSignIn.signOut().addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                signedInAccount = null;
            }
        });
    }

    public static boolean isSignedIn() {
        return signedInAccount != null;
    }

    public static void showAchievements(final MainActivity mainActivity) {
        if (signedInAccount != null) {
            // The intent arrives asynchronously, and the achievement screen opens with
            // RC_ACHIEVEMENT_UI only on success; while signed out, nothing happens.
            Games.getAchievementsClient(mainActivity, signedInAccount).getAchievementsIntent()
                    .addOnSuccessListener(new OnSuccessListener<Intent>() {
                        @Override
                        public void onSuccess(Intent intent) {
                            ActivityCompat.startActivityForResult(mainActivity, intent, RC_ACHIEVEMENT_UI, null);
                        }
                    });
        }
    }

    public static void unlockAchievement(final MainActivity mainActivity, String achievementID) {
        if (signedInAccount != null) {
            // The unlock result is not checked, and calls made while signed out are dropped
            // without notice.
            Games.getAchievementsClient(mainActivity, signedInAccount).unlock(achievementID);
        }
    }

    public static void allowDisplayingPopups(final MainActivity mainActivity) {
        if (isSignedIn()) {
            GamesClient gamesClient = Games.getGamesClient(mainActivity, signedInAccount);
            // Popups anchor to the activity's root content view and appear at top centre; this
            // does nothing unless sign-in has already succeeded.
            gamesClient.setViewForPopups(mainActivity.findViewById(android.R.id.content));
            gamesClient.setGravityForPopups(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        }
    }

}

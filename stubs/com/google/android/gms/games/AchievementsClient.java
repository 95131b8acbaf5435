// Stand-in for Google Play services' achievements client (not served here): unlocked ids are kept on the signed-in account.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;

public class AchievementsClient {

    public static final String ACTION_SHOW_ACHIEVEMENTS = "com.google.android.gms.games.SHOW_ACHIEVEMENTS";
    public static final String EXTRA_ACHIEVEMENTS = "achievements";

    private final GoogleSignInAccount account;

    AchievementsClient(GoogleSignInAccount account) {
        this.account = account;
    }

    public Task<Intent> getAchievementsIntent() {
        Intent intent = new Intent(ACTION_SHOW_ACHIEVEMENTS);
        intent.putStringArrayListExtra(EXTRA_ACHIEVEMENTS, new ArrayList<String>(account.getUnlockedAchievements()));
        return Task.forResult(intent);
    }

    /**
     * Unlike Play services, unlocking only adds the id to the account's set; nothing is sent.
     */
    public void unlock(String id) {
        account.getUnlockedAchievements().add(id);
    }

}

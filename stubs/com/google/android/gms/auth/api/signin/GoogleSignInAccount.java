// Stand-in for Google Play services' signed-in account (not served here): a name and the ids of the achievements unlocked on it.
package com.google.android.gms.auth.api.signin;

import java.util.LinkedHashSet;
import java.util.Set;

public class GoogleSignInAccount {

    private final String name;
    private final Set<String> unlockedAchievements = new LinkedHashSet<String>();

    public GoogleSignInAccount(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Set<String> getUnlockedAchievements() {
        return unlockedAchievements;
    }

}

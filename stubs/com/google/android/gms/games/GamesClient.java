// Stand-in for Google Play services' games client (not served here): keeps where popups would be shown.
package com.google.android.gms.games;

import android.view.View;

public class GamesClient {

    private View viewForPopups;
    private int gravityForPopups;

    GamesClient() {
    }

    public void setViewForPopups(View view) {
        this.viewForPopups = view;
    }

    public void setGravityForPopups(int gravity) {
        this.gravityForPopups = gravity;
    }

}

// Stand-in for Google Play services' Mobile Ads SDK entry point (not served here): initializing does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    private MobileAds() {
    }

    public static void initialize(Context context) {
    }

}

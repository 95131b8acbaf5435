// Stand-in for Google Play services' ad listener (not served here): told when an ad is closed.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }

}

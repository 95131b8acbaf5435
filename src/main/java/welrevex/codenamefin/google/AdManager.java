/*
 * Sets up one shared interstitial ad, loads it, and reloads it after each close while setting
 * core.adClosed. init must run before showAd, because showAd reads the static field that init
 * assigns.
 */
package welrevex.codenamefin.google;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import welrevex.codenamefin.Core;
import welrevex.codenamefin.R;

public class AdManager {

    private static InterstitialAd interstitialAd;

    public static void init(Context context, Core core) {
        MobileAds.initialize(context);
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(context.getString(R.string.ad_id));
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Reloading here keeps a fresh ad ready for the next showAd call; the flag lets
                // game code react to the close.
                interstitialAd.loadAd(new AdRequest.Builder().build());
                core.adClosed = true;
            }
        });
    }

    public static void showAd() {
        // Does nothing if no ad has finished loading.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

}

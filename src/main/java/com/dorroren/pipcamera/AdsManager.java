/*
 * Loads one full-screen ad per call and shows it only from the load callback, so a failed load
 * shows nothing and each call shows at most one ad.
 */
package com.dorroren.pipcamera;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Interstitial ads.
 */
public class AdsManager {
    /**
     * Loads an interstitial and shows it once it has loaded.
     */
    public static void onCreateAd(Activity activity) {
        final InterstitialAd interstitialAd = new InterstitialAd(activity);
        // The listener is attached before loadAd, so that the load result is delivered to it.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                interstitialAd.show();
            }
        });
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}

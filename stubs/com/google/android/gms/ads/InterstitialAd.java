package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the ad service's full-screen ad. It never loads, so it never shows.
 */
public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdListener(AdListener listener) {
    }

    /**
     * Never loads nor calls the listener, unlike Google's.
     */
    public void loadAd(AdRequest request) {
    }

    public void show() {
    }
}

/*
 * Creates an ad view for the activity, adds it as the last child of the given layout, and then
 * requests an ad with a default request.
 */
package com.dorroren.pipcamera;

import android.app.Activity;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Puts a banner ad into a layout.
 */
public class AdmobBanner {
    public void Banner(Activity activity, LinearLayout layout) {
        AdView adView = new AdView(activity);
        layout.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }
}

package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the ad service's banner: a plain, empty view. It serves no ads.
 */
public class AdView extends View {
    public AdView(Context context) {
        super(context);
    }

    public void loadAd(AdRequest request) {
    }
}

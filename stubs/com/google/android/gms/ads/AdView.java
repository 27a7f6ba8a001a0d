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

    /**
     * A banner's 50dp height, not all the room that a plain view takes.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), (int) (50 * getResources().getDisplayMetrics().density));
    }

    /**
     * Does nothing in this stub, while Google's AdView loads a banner.
     */
    public void loadAd(AdRequest request) {
    }
}

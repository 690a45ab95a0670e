/*
 * Stand-in for the Google Mobile Ads SDK, an ad service that is not rebuilt here: it keeps the
 * members this app calls and never loads an ad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** No ad loads here, so the view takes no room. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }

    /**
     * Sends no request, unlike the SDK, which fetches an ad.
     */
    public void loadAd(AdRequest request) {
    }
}

/*
 * Stand-in for the Facebook Audience Network SDK, an ad service that is not rebuilt here: it keeps
 * the members this app calls and never loads an ad.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/**
 * Loads nothing, so the view never shows an ad.
 */
public class AdView extends View implements Ad {
    public AdView(Context context, String placementId, AdSize size) {
        super(context);
    }

    /** No ad loads here, so the view takes no room. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }

    /**
     * Requests nothing here, unlike the SDK, which fetches an ad.
     */
    public void loadAd() {
    }
}

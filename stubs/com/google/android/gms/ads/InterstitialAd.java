/*
 * Stand-in for the Google Mobile Ads SDK, an ad service that is not rebuilt here: it keeps the
 * members this app calls and never loads an ad.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
    }

    public void loadAd(AdRequest request) {
    }

    /**
     * Always false here, since loadAd fetches nothing.
     */
    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}

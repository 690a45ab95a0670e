/*
 * Stand-in for the Facebook Audience Network SDK, an ad service that is not rebuilt here: it keeps
 * the members this app calls and never loads an ad.
 */
package com.facebook.ads;

import android.content.Context;

/**
 * Drops the listener and loads nothing, so isAdLoaded stays false.
 */
public class InterstitialAd implements Ad {
    public InterstitialAd(Context context, String placementId) {
    }

    public void loadAd() {
    }

    public void setAdListener(InterstitialAdListener listener) {
    }

    public boolean isAdLoaded() {
        return false;
    }

    public boolean show() {
        return false;
    }

    public void destroy() {
    }
}

/*
 * Stand-in for the Google Mobile Ads SDK, an ad service that is not rebuilt here: it keeps the
 * members this app calls and never loads an ad.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}

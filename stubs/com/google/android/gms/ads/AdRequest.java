/*
 * Stand-in for the Google Mobile Ads SDK, an ad service that is not rebuilt here: it keeps the
 * members this app calls and never loads an ad.
 */
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        /**
         * Drops the id, where the SDK would serve that device test ads.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}

/*
 * Stand-in for Google Mobile Ads' full-screen ad, which is not served here: loading asks no network,
 * and showing displays nothing. Only the members the app calls.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void loadAd(AdRequest request) {
        // The ad counts as loaded at once, unlike Google Mobile Ads, which loads it over the
        // network later.
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
    }
}

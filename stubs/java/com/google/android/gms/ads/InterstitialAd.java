// Stand-in for the interstitial ad SDK: loadAd leaves an ad loaded; show() shows nothing and closes it at once.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * This closes the ad even when none is loaded, and throws with no listener set; the Mobile Ads
     * SDK then shows nothing and calls no listener.
     */
    public void show() {
        loaded = false;
        listener.onAdClosed();
    }
}

package com.fenvozo.ffmob.aggregation.ads;

/**
 * Returned by AdAdapter.createSplashAd; loadAD starts the request.
 */
public interface InterstitialLoader {
    void loadAD();
}

package com.fenvozo.ffmob.aggregation.ads;

/**
 * Returned by AdAdapter.createInterstitialAd; loadAD starts the request.
 */
public interface InterstitialAdLoader {
    void loadAD();
}

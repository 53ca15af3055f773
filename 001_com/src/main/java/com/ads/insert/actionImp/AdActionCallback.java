package com.ads.insert.actionImp;

/**
 * Outcome of an ADX insert load: no ad, the loaded ad object (a NatiAd or NativeAdData), or the
 * time in milliseconds until the slot should rotate to its next ad.
 */
public interface AdActionCallback {

    void onNoAd();

    void onAdLoaded(Object adData);

    void onCountdown(long times);
}

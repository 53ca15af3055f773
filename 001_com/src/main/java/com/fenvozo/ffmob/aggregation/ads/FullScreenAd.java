package com.fenvozo.ffmob.aggregation.ads;

import com.fenvozo.ffmob.aggregation.base.listener.InterstitialListener;

/**
 * An interstitial made by an adapter; loadAD requests it and its events go to the listener set here.
 */
public interface FullScreenAd extends InterstitialAdLoader {
    void setListener(InterstitialListener listener);
}

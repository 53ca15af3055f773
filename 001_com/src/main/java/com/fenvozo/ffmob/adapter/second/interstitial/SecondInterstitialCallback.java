/*
 * Converts the second SDK's interstitial state events for an InterstitialListener. Presentation
 * becomes an exposure, and failure becomes an error with code -1 and a fixed message. Click and
 * close events are received but not passed on.
 */
package com.fenvozo.ffmob.adapter.second.interstitial;

import com.fenvozo.ffmob.adapter.common.AdError2;
import com.fenvozo.ffmob.aggregation.base.listener.InterstitialListener;
import com.fenvozo.ffmob.listener.AdStateListener;

class SecondInterstitialCallback implements AdStateListener {
    final SecondInterstitialAd provider;
    final InterstitialListener callback;

    SecondInterstitialCallback(SecondInterstitialAd provider, InterstitialListener callback) {
        this.provider = provider;
        this.callback = callback;
    }

    @Override
    public void onADClicked() {
    }

    @Override
    public void onADPresent() {
        callback.onAdExpose();
    }

    @Override
    public void onADClosed() {
    }

    @Override
    public void onADFailed() {
        callback.onAdError(new AdError2(-1, "fail loadad"));
    }

}

/*
 * Translates Baidu interstitial SDK events for an InterstitialListener. A failure becomes an error
 * with code -1 and the SDK reason, presentation becomes an exposure, and a click becomes a click.
 * Ready and dismissed events are not forwarded, so the callback never hears of a close.
 */
package com.fenvozo.ffmob.adapter.baidu.interstitial;

import com.baidu.mobads.InterstitialAd;
import com.baidu.mobads.InterstitialAdListener;
import com.fenvozo.ffmob.adapter.common.AdError2;
import com.fenvozo.ffmob.aggregation.base.listener.InterstitialListener;

/**
 * baidu InterstitialAd load listener
 */
class BaiduInterstitialListener implements InterstitialAdListener {

    final BaiduInterstitialAd owner;
    final InterstitialListener callback;

    BaiduInterstitialListener(BaiduInterstitialAd owner, InterstitialListener callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onAdFailed(String reason) {
        callback.onAdError(new AdError2(-1, reason));
    }

    @Override
    public void onAdPresent() {
        callback.onAdExpose();
    }

    @Override
    public void onAdClick(InterstitialAd interstitialAd) {
        callback.onAdClick();
    }

    @Override
    public void onAdReady() {

    }

    @Override
    public void onAdDismissed() {

    }
}

/*
 * Forwards Baidu splash events to the listener of the owning BaiduSplashAd, reading it through
 * owner on each event. A failure becomes an error with code -1 and the SDK message, and dismissal
 * becomes a close.
 */
package com.fenvozo.ffmob.adapter.baidu.splash;

import com.baidu.mobads.SplashAdListener;
import com.fenvozo.ffmob.adapter.common.AdError2;

/**
 * baidu splash listener
 */
class BaiduSplashListener implements SplashAdListener {
    final BaiduSplashAd owner;

    BaiduSplashListener(BaiduSplashAd owner) {
        this.owner = owner;
    }

    @Override
    public void onAdFailed(String message) {
        owner.listener.onAdError(new AdError2(-1, message));
    }

    @Override
    public void onAdDismissed() {
        owner.listener.onAdClose();
    }

    @Override
    public void onAdPresent() {
        owner.listener.onAdExpose();
    }

    @Override
    public void onAdClick() {
        owner.listener.onAdClick();
    }

}

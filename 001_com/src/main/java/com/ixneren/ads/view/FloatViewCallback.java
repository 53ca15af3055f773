/*
 * Routes floating advert outcomes back to the float view. No fill schedules a retry, a load resets
 * retryCount to 0, and a countdown restarts the carousel with the given show time.
 */
package com.ixneren.ads.view;

import com.ads.insert.actionImp.AdActionCallback;

/**
 * 悬浮广告回调。
 */
class FloatViewCallback implements AdActionCallback {

    /** 上层视图引用。 */
    final AdvtisementFloatView view;

    FloatViewCallback(AdvtisementFloatView view) {
        this.view = view;
    }

    @Override
    public void onNoAd() {
        view.scheduleRetry();
    }

    @Override
    public void onAdLoaded(Object adData) {
        view.retryCount = 0;
    }

    @Override
    public void onCountdown(long showTime) {
        view.startCarousel(showTime);
    }
}

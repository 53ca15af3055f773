/*
 * Receives load results from the second SDK's banner and passes them on. When the banner is ready,
 * the view held by the owning SecondBannerAd is placed into the container. A failure is reported
 * as an error with code -1 and a fixed message.
 */
package com.fenvozo.ffmob.adapter.second.banner;

import android.view.ViewGroup;

import com.fenvozo.ffmob.adapter.common.AdError2;
import com.fenvozo.ffmob.aggregation.base.listener.BannerListener;
import com.fenvozo.ffmob.banner.BannerAdListener;

class SecondBannerCallback implements BannerAdListener {
    final SecondBannerAd provider;
    final BannerListener listener;
    final ViewGroup container;

    SecondBannerCallback(SecondBannerAd provider, BannerListener listener, ViewGroup container) {
        this.provider = provider;
        this.listener = listener;
        this.container = container;
    }

    @Override
    public void onAdReady() {
        listener.onAdClose();
        // Emptying the container first leaves the banner view as its only child. It also lets the
        // same view be added again on a later ready event, because a view that still has a parent
        // cannot be added.
        container.removeAllViews();
        container.addView(provider.adView);
    }

    @Override
    public void onAdLoadFail() {
        listener.onAdError(new AdError2(-1, "load ad failed"));
    }

}

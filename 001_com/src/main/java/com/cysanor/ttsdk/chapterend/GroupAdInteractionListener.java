/*
 * Forwards SDK interaction events for image-group ads to the ToutiaoListener. Both click callbacks
 * report onAdClick with an empty tag, and each show reports onShow with no arguments.
 */
package com.cysanor.ttsdk.chapterend;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeAd;

import app.ad.toutiao.ToutiaoListener;

class GroupAdInteractionListener implements TTNativeAd.AdInteractionListener {
    final ChapterEndAdView owner;
    final ToutiaoListener listener;

    GroupAdInteractionListener(ChapterEndAdView adView, ToutiaoListener listener) {
        this.owner = adView;
        this.listener = listener;
    }

    @Override
    public void onAdClicked(View view, TTNativeAd ttNativeAd) {
        // Plain clicks and creative clicks are reported the same way.
        listener.onAdClick("");
    }

    @Override
    public void onAdCreativeClick(View view, TTNativeAd ttNativeAd) {
        listener.onAdClick("");
    }

    @Override
    public void onAdShow(TTNativeAd ttNativeAd) {
        listener.onShow(new Object[0]);
    }
}

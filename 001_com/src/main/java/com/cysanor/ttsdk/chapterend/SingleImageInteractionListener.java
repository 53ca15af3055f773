/*
 * Forwards interaction events for single-image ads to the ToutiaoListener. Plain and creative
 * clicks both report onAdClick with an empty tag, and each show the SDK reports becomes an onShow
 * call with no arguments, the same as for image groups.
 */
package com.cysanor.ttsdk.chapterend;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeAd;

import app.ad.toutiao.ToutiaoListener;

class SingleImageInteractionListener implements TTNativeAd.AdInteractionListener {
    final ChapterEndAdView owner;
    final ToutiaoListener listener;
    boolean shown = false;

    SingleImageInteractionListener(ChapterEndAdView adView, ToutiaoListener listener) {
        this.owner = adView;
        this.listener = listener;
    }

    @Override
    public void onAdClicked(View view, TTNativeAd ttNativeAd) {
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

/*
 * Forwards interaction events for video ads to the ToutiaoListener. It is the only interaction
 * listener here that tags clicks, passing "VIDEO" to onAdClick for both plain and creative clicks,
 * while each show still reports onShow with no arguments.
 */
package com.cysanor.ttsdk.chapterend;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeAd;

import app.ad.toutiao.ToutiaoListener;

class VideoAdInteractionListener implements TTNativeAd.AdInteractionListener {
    final ChapterEndAdView owner;
    final ToutiaoListener listener;

    VideoAdInteractionListener(ChapterEndAdView adView, ToutiaoListener listener) {
        this.owner = adView;
        this.listener = listener;
    }

    @Override
    public void onAdClicked(View view, TTNativeAd ad) {
        listener.onAdClick("VIDEO");
    }

    @Override
    public void onAdCreativeClick(View view, TTNativeAd ad) {
        listener.onAdClick("VIDEO");
    }

    @Override
    public void onAdShow(TTNativeAd ad) {
        listener.onShow(new Object[0]);
    }
}

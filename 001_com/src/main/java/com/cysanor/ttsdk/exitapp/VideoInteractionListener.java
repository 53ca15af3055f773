/*
 * Forwards SDK interaction events for the video chapter-end ad to the ToutiaoListener. Plain and
 * creative clicks both become onAdClick tagged "VIDEO", which sets them apart from the empty tag
 * used by the image listeners, and an impression becomes onShow.
 */
package com.cysanor.ttsdk.exitapp;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeAd;

import app.ad.toutiao.ToutiaoListener;

class VideoInteractionListener implements TTNativeAd.AdInteractionListener {
    final ChapterEndAdPresenter owner;
    final ToutiaoListener callback;

    VideoInteractionListener(ChapterEndAdPresenter presenter, ToutiaoListener listener) {
        this.owner = presenter;
        this.callback = listener;
    }

    @Override
    public void onAdClicked(View view, TTNativeAd ttNativeAd) {
        callback.onAdClick("VIDEO");
    }

    @Override
    public void onAdCreativeClick(View view, TTNativeAd ttNativeAd) {
        callback.onAdClick("VIDEO");
    }

    @Override
    public void onAdShow(TTNativeAd ttNativeAd) {
        callback.onShow(new Object[0]);
    }
}

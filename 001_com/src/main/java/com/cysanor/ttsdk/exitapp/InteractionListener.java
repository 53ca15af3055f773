/*
 * Forwards SDK interaction events for the three-image row ad to the ToutiaoListener. Plain and
 * creative clicks both become onAdClick with an empty tag, and each impression becomes onShow with
 * an empty argument array, so the listener cannot tell this ad from the single-image one.
 */
package com.cysanor.ttsdk.exitapp;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeAd;

import app.ad.toutiao.ToutiaoListener;

class InteractionListener implements TTNativeAd.AdInteractionListener {
    final ChapterEndAdPresenter owner;
    final ToutiaoListener callback;

    InteractionListener(ChapterEndAdPresenter presenter, ToutiaoListener listener) {
        this.owner = presenter;
        this.callback = listener;
    }

    @Override
    public void onAdClicked(View view, TTNativeAd ttNativeAd) {
        callback.onAdClick("");
    }

    @Override
    public void onAdCreativeClick(View view, TTNativeAd ttNativeAd) {
        callback.onAdClick("");
    }

    @Override
    public void onAdShow(TTNativeAd ttNativeAd) {
        callback.onShow(new Object[0]);
    }
}

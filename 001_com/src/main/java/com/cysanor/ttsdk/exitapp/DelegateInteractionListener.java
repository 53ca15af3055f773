/*
 * Forwards SDK interaction events for the single-image chapter-end ad to the ToutiaoListener.
 * Plain and creative clicks both become onAdClick with an empty tag, and an impression becomes
 * onShow with an empty argument array.
 */
package com.cysanor.ttsdk.exitapp;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeAd;

import app.ad.toutiao.ToutiaoListener;

class DelegateInteractionListener implements TTNativeAd.AdInteractionListener {
    final ChapterEndAdPresenter owner;
    final ToutiaoListener callback;
    boolean handled;

    DelegateInteractionListener(ChapterEndAdPresenter presenter, ToutiaoListener listener) {
        this.owner = presenter;
        this.callback = listener;
        this.handled = false;
    }

    @Override
    public void onAdClicked(View view, TTNativeAd ttNativeAd) {
        // The listener cannot tell this click apart from a creative click, because both report the
        // same empty tag.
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

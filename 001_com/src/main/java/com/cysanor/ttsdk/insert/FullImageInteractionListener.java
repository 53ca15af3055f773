package com.cysanor.ttsdk.insert;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeAd;

/**
 * Clicks and impressions of a GG-1 ad that fills the whole container. It reports to the
 * renderer's current listener, which drawView has set before registration.
 */
class FullImageInteractionListener implements TTNativeAd.AdInteractionListener {
    final FeedAdRenderer owner;

    FullImageInteractionListener(FeedAdRenderer renderer) {
        this.owner = renderer;
    }

    @Override
    public void onAdClicked(View view, TTNativeAd ttNativeAd) {
        if (owner.adListener != null) {
            owner.adListener.onAdClick("");
        }
    }

    @Override
    public void onAdCreativeClick(View view, TTNativeAd ttNativeAd) {
        if (owner.adListener != null) {
            owner.adListener.onAdClick("");
        }
    }

    @Override
    public void onAdShow(TTNativeAd ttNativeAd) {
        if (owner.adListener != null) {
            owner.adListener.onShow();
        }
    }
}

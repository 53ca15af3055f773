package com.cysanor.ttsdk.insert;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeAd;

/**
 * Clicks and impressions of a GG-1 ad that fills the whole container. It reports to the
 * renderer's current listener, which drawView has set before registration, with an empty label (the
 * video form's label through the second constructor).
 */
class FullImageInteractionListener implements TTNativeAd.AdInteractionListener {
    final FeedAdRenderer owner;
    final String label;

    FullImageInteractionListener(FeedAdRenderer renderer) {
        this(renderer, "");
    }

    FullImageInteractionListener(FeedAdRenderer renderer, String label) {
        this.owner = renderer;
        this.label = label;
    }

    @Override
    public void onAdClicked(View view, TTNativeAd ttNativeAd) {
        if (owner.adListener != null) {
            owner.adListener.onAdClick(label);
        }
    }

    @Override
    public void onAdCreativeClick(View view, TTNativeAd ttNativeAd) {
        if (owner.adListener != null) {
            owner.adListener.onAdClick(label);
        }
    }

    @Override
    public void onAdShow(TTNativeAd ttNativeAd) {
        if (owner.adListener != null) {
            owner.adListener.onShow();
        }
    }
}

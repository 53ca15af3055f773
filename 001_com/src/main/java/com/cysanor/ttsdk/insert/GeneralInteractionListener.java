package com.cysanor.ttsdk.insert;

import android.view.View;

import app.ad.toutiao.ToutiaoListener;

import com.bytedance.sdk.openadsdk.TTNativeAd;

/**
 * Clicks and impressions of the general layout, as the SDK reports them for the registered views. A
 * click on the card and a click on the creative area are reported alike, with the label VIDEO (or the
 * label a subclass gives).
 */
class GeneralInteractionListener implements TTNativeAd.AdInteractionListener {
    final FeedAdRenderer owner;
    final ToutiaoListener listener;
    final String label;

    GeneralInteractionListener(FeedAdRenderer renderer, ToutiaoListener listener) {
        this(renderer, listener, "VIDEO");
    }

    GeneralInteractionListener(FeedAdRenderer renderer, ToutiaoListener listener, String label) {
        this.owner = renderer;
        this.listener = listener;
        this.label = label;
    }

    @Override
    public void onAdClicked(View view, TTNativeAd ttNativeAd) {
        if (listener != null) {
            listener.onAdClick(label);
        }
    }

    @Override
    public void onAdCreativeClick(View view, TTNativeAd ttNativeAd) {
        if (listener != null) {
            listener.onAdClick(label);
        }
    }

    @Override
    public void onAdShow(TTNativeAd ttNativeAd) {
        if (listener != null) {
            listener.onShow();
        }
    }
}

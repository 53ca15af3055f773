package com.cysanor.ttsdk.insert;

import android.view.View;

import app.ad.toutiao.ToutiaoListener;

import com.bytedance.sdk.openadsdk.TTNativeAd;

/**
 * Clicks and impressions of the top-image layout, as the SDK reports them for the registered views. A
 * click on the card and a click on the creative area are reported alike, with the label empty.
 */
class ImageTopInteractionListener implements TTNativeAd.AdInteractionListener {
    final FeedAdRenderer owner;
    final ToutiaoListener listener;

    ImageTopInteractionListener(FeedAdRenderer renderer, ToutiaoListener listener) {
        this.owner = renderer;
        this.listener = listener;
    }

    @Override
    public void onAdClicked(View view, TTNativeAd ttNativeAd) {
        if (listener != null) {
            listener.onAdClick("");
        }
    }

    @Override
    public void onAdCreativeClick(View view, TTNativeAd ttNativeAd) {
        if (listener != null) {
            listener.onAdClick("");
        }
    }

    @Override
    public void onAdShow(TTNativeAd ttNativeAd) {
        if (listener != null) {
            listener.onShow();
        }
    }
}

/*
 * Forwards click and show events of an image feed ad to the ToutiaoListener, with no change to the
 * presenter.
 */
package com.cysanor.ttsdk.ZeroBuy;

import android.view.View;

import app.ad.toutiao.ToutiaoListener;

import com.bytedance.sdk.openadsdk.TTNativeAd;

class ImageAdInteractionListener implements TTNativeAd.AdInteractionListener {
    final FeedAdPresenter owner;
    final ToutiaoListener callback;
    boolean shown;

    ImageAdInteractionListener(FeedAdPresenter feedAdPresenter, ToutiaoListener toutiaoListener) {
        super();
        this.owner = feedAdPresenter;
        this.callback = toutiaoListener;
        this.shown = false;
    }

    @Override
    public void onAdClicked(View view, TTNativeAd ttNativeAd) {
        // Normal and creative-area clicks report the same way, with an empty label where the video
        // listener sends "VIDEO".
        this.callback.onAdClick("");
    }

    @Override
    public void onAdCreativeClick(View view, TTNativeAd ttNativeAd) {
        this.callback.onAdClick("");
    }

    @Override
    public void onAdShow(TTNativeAd ttNativeAd) {
        // A show is reported with an empty argument array.
        this.callback.onShow(new Object[0]);
    }
}

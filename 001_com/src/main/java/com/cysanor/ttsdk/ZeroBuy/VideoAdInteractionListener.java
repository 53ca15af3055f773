/*
 * Forwards click and show events of a video feed ad to the ToutiaoListener, labeling both click
 * kinds "VIDEO", unlike image-ad clicks, which send an empty label.
 */
package com.cysanor.ttsdk.ZeroBuy;

import android.view.View;

import app.ad.toutiao.ToutiaoListener;

import com.bytedance.sdk.openadsdk.TTNativeAd;

class VideoAdInteractionListener implements TTNativeAd.AdInteractionListener {
    final  FeedAdPresenter owner;
    final  ToutiaoListener callback;

    VideoAdInteractionListener(FeedAdPresenter feedAdPresenter, ToutiaoListener toutiaoListener) {
        super();
        this.owner = feedAdPresenter;
        this.callback = toutiaoListener;
    }

    @Override
    public void onAdClicked(View view, TTNativeAd ttNativeAd) {
        this.callback.onAdClick("VIDEO");
    }

    @Override
    public void onAdCreativeClick(View view, TTNativeAd ttNativeAd) {
        this.callback.onAdClick("VIDEO");
    }

    @Override
    public void onAdShow(TTNativeAd ttNativeAd) {
        // A show is reported with an empty argument array, the same as for image ads.
        this.callback.onShow(new Object[0]);
    }
}

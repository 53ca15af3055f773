/*
 * Receives playback events of the video feed ad registered in showVideoAd. Only a playback error
 * is forwarded to the ToutiaoListener; load, start, pause, resume, progress and completion events
 * produce no callback.
 */
package com.cysanor.ttsdk.ZeroBuy;

import app.ad.toutiao.ToutiaoListener;

import com.bytedance.sdk.openadsdk.TTFeedAd;

class VideoStateListener implements TTFeedAd.VideoAdListener {
    final FeedAdPresenter owner;
    final ToutiaoListener callback;

    VideoStateListener(FeedAdPresenter feedAdPresenter, ToutiaoListener toutiaoListener) {
        super();
        this.owner = feedAdPresenter;
        this.callback = toutiaoListener;
    }

    @Override
    public void onVideoLoad(TTFeedAd ttFeedAd) {
    }

    @Override
    public void onVideoError(int errorCode, int extraCode) {
        // Every video error is reported as errortype:4 without dismissal; errorCode and extraCode
        // are not passed on, so the tag always reads "sdkre:0".
        this.callback.onAdError(0, "errortype:4", "sdkre:0",false);
    }

    @Override
    public void onVideoAdStartPlay(TTFeedAd ttFeedAd) {
    }

    @Override
    public void onVideoAdPaused(TTFeedAd ttFeedAd) {
    }

    @Override
    public void onVideoAdContinuePlay(TTFeedAd ttFeedAd) {
    }

    @Override
    public void onProgressUpdate(long current, long duration) {
    }

    @Override
    public void onVideoAdComplete(TTFeedAd ttFeedAd) {
    }
}

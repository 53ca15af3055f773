/*
 * Receives playback events for the video chapter-end ad. Only a video error reaches the
 * ToutiaoListener, as onAdError with errortype:4 and sdkre:0. Start, pause, resume, progress,
 * completion and load events are accepted and ignored.
 */
package com.cysanor.ttsdk.exitapp;

import com.bytedance.sdk.openadsdk.TTFeedAd;

import app.ad.toutiao.ToutiaoListener;

class VideoAdListenerImpl implements TTFeedAd.VideoAdListener {
    final ChapterEndAdPresenter owner;
    final ToutiaoListener callback;

    VideoAdListenerImpl(ChapterEndAdPresenter presenter, ToutiaoListener listener) {
        this.owner = presenter;
        this.callback = listener;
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

    @Override
    public void onVideoError(int errorCode, int extraCode) {
        // The SDK's errorCode and extraCode are not passed on, so every playback failure produces
        // the same report.
        callback.onAdError(0, "errortype:4", "sdkre:0", false, "视频加载失败");
    }

    @Override
    public void onVideoLoad(TTFeedAd ttFeedAd) {
    }
}

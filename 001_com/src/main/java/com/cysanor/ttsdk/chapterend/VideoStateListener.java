/*
 * Receives playback callbacks for video ads registered in renderVideoAd. Only a playback error
 * reaches the ToutiaoListener; load, start, pause, resume, progress and completion callbacks have
 * empty bodies.
 */
package com.cysanor.ttsdk.chapterend;

import com.bytedance.sdk.openadsdk.TTFeedAd;

import app.ad.toutiao.ToutiaoListener;

class VideoStateListener implements TTFeedAd.VideoAdListener {
    final ChapterEndAdView owner;
    final ToutiaoListener listener;

    VideoStateListener(ChapterEndAdView adView, ToutiaoListener listener) {
        this.owner = adView;
        this.listener = listener;
    }

    @Override
    public void onVideoLoad(TTFeedAd ttFeedAd) {
    }

    @Override
    public void onVideoError(int errorCode, int extraCode) {
        // Reported as errortype:4, which keeps video playback errors apart from load errors. The
        // SDK's error and extra codes are not passed on, so the sdkre field stays 0.
        listener.onAdError(0, "errortype:4", "sdkre:0", false, "视频加载失败");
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

package com.cysanor.ttsdk.insert;

import app.ad.toutiao.ToutiaoListener;

import com.bytedance.sdk.openadsdk.TTFeedAd;

/**
 * Watches playback of the video in the general layout. Only a playback error reaches the caller, as
 * errortype:4 with the SDK's code; the other playback events need no action.
 */
class GeneralVideoPlayListener implements TTFeedAd.VideoAdListener {
    final FeedAdRenderer owner;
    final ToutiaoListener listener;

    GeneralVideoPlayListener(FeedAdRenderer renderer, ToutiaoListener listener) {
        this.owner = renderer;
        this.listener = listener;
    }

    @Override
    public void onVideoLoad(TTFeedAd ttFeedAd) {
    }

    @Override
    public void onVideoError(int errorCode, int extraCode) {
        if (listener != null) {
            listener.onAdError(0, "errortype:4", "sdkre:" + errorCode, false);
        }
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

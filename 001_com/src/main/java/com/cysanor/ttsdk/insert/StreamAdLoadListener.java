package com.cysanor.ttsdk.insert;

import app.ad.toutiao.ToutiaoParams;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;

import java.util.List;

/**
 * Receives the result of a stream request (loadStream). Errors and results are handled as for a
 * feed request.
 */
class StreamAdLoadListener implements TTAdNative.FeedAdListener {
    final FeedAdRenderer owner;
    final ToutiaoParams requestParam;

    StreamAdLoadListener(FeedAdRenderer renderer, ToutiaoParams params) {
        this.owner = renderer;
        this.requestParam = params;
    }

    @Override
    public void onError(int code, String message) {
        if (owner.adListener == null) {
            return;
        }
        owner.adListener.onAdError(0, code == 20001 ? "errortype:3" : "errortype:1", "sdkre:" + code, true);
    }

    @Override
    public void onFeedAdLoad(List<TTFeedAd> list) {
        FeedAdLoadListener.deliver(owner, requestParam, list);
    }
}

package com.cysanor.ttsdk.insert;

import android.app.Activity;

import app.ad.toutiao.ToutiaoParams;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;

import java.util.List;

/**
 * Receives the result of one feed request (loadFeedAd) and hands the first ad to the renderer that
 * issued it: the ad joins the bidding pool with its price and the caller hears onAdLoaded; drawing
 * is left to the later drawView call.
 */
class FeedAdLoadListener implements TTAdNative.FeedAdListener {
    final FeedAdRenderer owner;
    final ToutiaoParams requestParam;

    FeedAdLoadListener(FeedAdRenderer renderer, ToutiaoParams params) {
        this.owner = renderer;
        this.requestParam = params;
    }

    @Override
    public void onError(int code, String message) {
        if (owner.adListener == null) {
            return;
        }
        // SDK code 20001 (no fill) is reported as errortype:3, any other code as errortype:1.
        owner.adListener.onAdError(0, code == 20001 ? "errortype:3" : "errortype:1", "sdkre:" + code, true);
    }

    @Override
    public void onFeedAdLoad(List<TTFeedAd> list) {
        deliver(owner, requestParam, list);
    }

    /**
     * Shared by the feed and the stream request. A result that arrives after the activity has
     * gone or is finishing is dropped without a callback.
     */
    static void deliver(FeedAdRenderer owner, ToutiaoParams requestParam, List<TTFeedAd> list) {
        if (owner.weakReference == null || owner.weakReference.get() == null
                || ((Activity) owner.weakReference.get()).isFinishing()) {
            return;
        }
        if (owner.adParam == null) {
            owner.adParam = requestParam;
        }
        if (list == null || list.isEmpty() || list.get(0) == null || owner.adParam == null) {
            if (owner.adListener != null) {
                owner.adListener.onAdError(0, "errortype:2", "sdkre:0", true);
            }
            return;
        }
        // Only the first ad is used; the request asks for one.
        TTFeedAd ad = list.get(0);
        owner.feedAd = ad;
        // The bid price comes from the ad's extra info; a missing or odd value counts as 0.
        double price = 0;
        try {
            Object value = ad.getMediaExtraInfo().get("price");
            if (value != null) {
                price = Double.parseDouble(String.valueOf(value));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Rank 2 marks video material (image mode 5), 1 everything else.
        owner.adParam.setRank(ad.getImageMode() == 5 ? 2 : 1);
        owner.pushData(ad, price);
        if (owner.adListener != null) {
            owner.adListener.onAdLoaded(ad, ad.getTitle(), ad.getImageMode() == 5);
        }
    }
}

/*
 * Receives the result of ChapterEndAdView's loadFeedAd call and drives the rest of the flow. On
 * success it stores the first returned ad in the view's feedAd, reports onAdLoaded and calls
 * showAd. On failure it reports onAdError. It writes the owner's package fields directly and
 * relies on requestAd having set listener before loading starts.
 */
package com.cysanor.ttsdk.chapterend;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;

import java.util.List;

import app.ad.toutiao.ToutiaoParams;

class FeedAdLoadListener implements TTAdNative.FeedAdListener {
    final ChapterEndAdView owner;
    final ToutiaoParams callback;

    FeedAdLoadListener(ChapterEndAdView adView, ToutiaoParams params) {
        this.owner = adView;
        callback = params;
    }

    @Override
    public void onError(int code, String message) {
        Integer zeroCode = 0;
        // SDK code 20001 is reported as errortype:3 and every other code as errortype:1. The raw
        // SDK code is kept in the "sdkre:" string.
        if (20001 == code) {
            owner.listener.onAdError(zeroCode, "errortype:3", "sdkre:" + code
                    , true, "加载失败");
        } else {
            owner.listener.onAdError(zeroCode, "errortype:1", "sdkre:" + code
                    , true, "加载失败");
        }
    }

    @Override
    public void onFeedAdLoad(List<TTFeedAd> list) {

        // When the Activity is gone or finishing, a loaded result is dropped without any callback.
        if (this.owner.weakReference.get() != null && !((Activity) this.owner.weakReference.get()).isFinishing()) {

            // Restores adParam from the params captured at construction if the field is null.
            if (this.owner.adParam == null)
                this.owner.adParam = callback;
            if (list != null && !list.isEmpty() && this.owner.adParam != null) {
                if (this.owner.feedAd != null)
                    this.owner.feedAd = null;
                this.owner.feedAd = list.get(0);
                if (this.owner.feedAd != null) {

                    if (this.owner.feedAd.getImageMode() != 5)
                        String.valueOf(this.owner.feedAd.getImageMode());
                    // The second argument is "true" only for image mode 5, the mode showAd renders
                    // as video.
                    this.owner.listener.onAdLoaded(this.owner.feedAd.getTitle(), String.valueOf((this.owner.feedAd.getImageMode() == 5) ? true : false));
                    this.owner.showAd();
                } else {
                    this.owner.listener.onAdError(0, "errortype:1", "sdkre:0", false, "返回素材为空");
                }
            } else {
                this.owner.listener.onAdError(0, "errortype:2", "sdkre:0", true, "返回数组为空");
            }
        }
    }
}

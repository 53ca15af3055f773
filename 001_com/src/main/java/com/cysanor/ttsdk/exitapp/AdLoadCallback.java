/*
 * Receives the feed-ad load result for ChapterEndAdPresenter. A failure becomes an onAdError call.
 * A successful load stores the first ad on the presenter, announces it through onAdLoaded, and
 * then asks the presenter to render it. It writes the presenter's package-private adParam and
 * feedAd fields directly.
 */
package com.cysanor.ttsdk.exitapp;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;

import app.ad.toutiao.ToutiaoParams;

import java.util.List;

class AdLoadCallback implements TTAdNative.FeedAdListener {
    final ChapterEndAdPresenter owner;
    final ToutiaoParams adParam;

    AdLoadCallback(ChapterEndAdPresenter presenter, ToutiaoParams param) {
        this.owner = presenter;
        this.adParam = param;
    }

    @Override
    public void onError(int code, String message) {
        Boolean dismiss = true;
        Integer zeroCode = 0;
        // SDK code 20001 is reported as errortype:3 and any other code as errortype:1; either way
        // the raw code is kept in the sdkre string.
        if (20001 == code) {
            owner.listener.onAdError(zeroCode, "errortype:3", "sdkre:" + code, dismiss, "加载失败");
        } else {
            owner.listener.onAdError(zeroCode, "errortype:1", "sdkre:" + code, dismiss, "加载失败");
        }
    }

    @Override
    public void onFeedAdLoad(List<TTFeedAd> list) {
        // If the held context is gone or its Activity is finishing, the result is dropped and no
        // listener method is called.
        if (owner.weakReference.get() == null || ((Activity) owner.weakReference.get()).isFinishing()) {
            return;
        }
        // An adParam the presenter already holds is kept; the one captured at request time is used
        // only when the field is null.
        if (owner.adParam == null) {
            owner.adParam = adParam;
        }
        boolean isVideo = false;
        if (list == null || list.isEmpty() || owner.adParam == null) {
            owner.listener.onAdError(0, "errortype:2", "sdkre:0", true, "返回数组为空");
            return;
        }
        if (owner.feedAd != null) {
            owner.feedAd = null;
        }
        // The slot asks for one ad, so only the first entry is used.
        owner.feedAd = list.get(0);
        if (owner.feedAd != null) {
            if (owner.feedAd.getImageMode() != 5) {
                String imageModeText = "" + owner.feedAd.getImageMode();
            }
            // The second argument is the text "true" for image mode 5 and "false" for any other
            // mode.
            owner.listener.onAdLoaded(owner.feedAd.getTitle(),
                    "" + (owner.feedAd.getImageMode() == 5 ? true : isVideo));
            owner.renderAd();
            return;
        }
        // Reached only when the first list entry is null.
        owner.listener.onAdError(0, "errortype:1", "sdkre:0", false, "返回素材为空");
    }
}

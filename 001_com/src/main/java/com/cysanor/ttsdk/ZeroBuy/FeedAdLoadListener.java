/*
 * Receives the result of one feed-ad request started by FeedAdPresenter.requestAd and reports it
 * to the presenter's ToutiaoListener. A load error becomes onAdError with an error-type tag. A
 * successful load stores the first returned ad in the presenter's feedAd field, asks the presenter
 * to render it with showAd, and then reports onAdLoaded with a type label. Nothing is done when
 * the presenter's activity reference is cleared or that activity is finishing.
 */
package com.cysanor.ttsdk.ZeroBuy;

import android.app.Activity;

import app.ad.toutiao.ToutiaoParams;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;

import java.util.List;

class FeedAdLoadListener implements TTAdNative.FeedAdListener {
    final FeedAdPresenter owner;
    /**
     * The params the request was made with; they fill the presenter's requestParam only if it is
     * still null when the ad arrives.
     */
    final ToutiaoParams requestParam;

    FeedAdLoadListener(FeedAdPresenter feedAdPresenter, ToutiaoParams toutiaoParams) {
        super();
        this.owner = feedAdPresenter;
        this.requestParam = toutiaoParams;
    }

    @Override
    public void onError(int code, String message) {
        Boolean dismiss = true;
        Integer zeroCode = 0;
        // Code 20001 is reported as errortype:3 and every other code as errortype:1; both pass the
        // SDK code after "sdkre:" and ask for dismissal.
        if (20001 == code) {
            this.owner.callback.onAdError(zeroCode, "errortype:3", "sdkre:" + code, dismiss);
            return;
        }
        this.owner.callback.onAdError(zeroCode, "errortype:1", "sdkre:" + code, dismiss);
    }

    @Override
    public void onFeedAdLoad(List<TTFeedAd> list) {
        if (owner.weakReference.get() != null) {
            if (!((Activity) owner.weakReference.get()).isFinishing()) {
                if (owner.requestParam == null) {
                    owner.requestParam = requestParam;
                }
                // A null or empty list, or no params at all, is reported as errortype:2 with
                // dismissal requested.
                if (list == null || list.isEmpty() || owner.requestParam == null) {
                    owner.callback.onAdError(0, "errortype:2", "sdkre:0", true);
                } else if (owner.feedAd != null) {
                    owner.feedAd = null;
                    owner.feedAd = list.get(0);
                    String adType;

                    if (owner.feedAd != null) {
                        owner.showAd();
                        // Image mode 5 is labeled "adType:VIDEO"; any other mode is sent as the
                        // bare number, e.g. mode 3 gives "3".
                        if (owner.feedAd.getImageMode() == 5) {
                            adType = "adType:VIDEO";
                        } else {
                            adType = owner.feedAd.getImageMode() + "";
                        }
                        owner.callback.onAdLoaded(1, adType);
                        return;
                    }
                    // Reached only when the first list element is null; this error does not ask
                    // for dismissal.
                    owner.callback.onAdError(0, "errortype:1", "sdkre:0", false);
                } else {
                    owner.feedAd = list.get(0);
                    String adType;

                    if (owner.feedAd != null) {
                        owner.showAd();
                        if (owner.feedAd.getImageMode() == 5) {
                            adType = "adType:VIDEO";
                        } else {
                            adType = owner.feedAd.getImageMode() + "";
                        }
                        owner.callback.onAdLoaded(1, adType);
                        return;
                    }
                    owner.callback.onAdError(0, "errortype:1", "sdkre:0", false);
                }
            }
        }
    }
}

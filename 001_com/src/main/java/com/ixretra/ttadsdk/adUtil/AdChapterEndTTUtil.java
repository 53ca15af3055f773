/*
 * Loads one feed ad for the chapter-end slot and keeps it in feedAd until the next load or
 * destroy. A successful load releases the ad held so far before keeping the first ad of the
 * returned list. A load error leaves the held ad as it was.
 */
package com.ixretra.ttadsdk.adUtil;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.comm.advert.callback.ChapterEndAdCallback;
import com.comm.advert.model.ad.ChapterEndAd;
import com.ixretra.ttadsdk.TTSdkUtil;

import java.util.List;

/**
 * Chapter-end slot GG-78 on the Pangle SDK: loads one feed ad and keeps it for the chapter-end
 * page; destroy releases it.
 */
public class AdChapterEndTTUtil {

    static final String CODE_ID = "GG-78";

    private TTFeedAd feedAd;

    public void showAd(ChapterEndAd ad, Activity activity, ChapterEndAdCallback callback) {
        // A null or finishing activity makes no request and keeps any ad already held.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        AdSlot slot = new AdSlot.Builder().setCodeId(CODE_ID).setAdCount(1).setSupportDeepLink(true).build();
        TTSdkUtil.getAdManager().createAdNative(activity).loadFeedAd(slot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                destroy();
                // A null or empty list leaves no ad held, since the previous ad was already
                // released just above.
                feedAd = ads == null || ads.isEmpty() ? null : ads.get(0);
            }
        });
    }

    public void destroy() {
        if (feedAd != null) {
            feedAd.destroy();
            feedAd = null;
        }
    }
}

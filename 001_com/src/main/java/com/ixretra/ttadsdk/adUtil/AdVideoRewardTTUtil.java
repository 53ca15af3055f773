package com.ixretra.ttadsdk.adUtil;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.comm.advert.callback.RewardVideoCallback;
import com.ixretra.ttadsdk.TTSdkUtil;

/**
 * The reward video on the Pangle SDK: loads one video ad for the given slot key (used as the code id)
 * and shows it over the activity once loaded. resume shows a loaded video that could not be shown
 * yet (the activity was in the background); destroy drops it.
 */
public class AdVideoRewardTTUtil {

    private TTRewardVideoAd videoAd;
    protected Activity activity;
    protected boolean shown;

    public void showAd(final Activity activity, String advertKey, RewardVideoCallback callback) {
        load(activity, advertKey);
    }

    /** Loads one video for the slot key and shows it once it is cached. */
    protected void load(final Activity activity, String advertKey) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        this.activity = activity;
        AdSlot slot = new AdSlot.Builder().setCodeId(advertKey).setAdCount(1).setSupportDeepLink(true).build();
        TTSdkUtil.getAdManager().createAdNative(activity).loadRewardVideoAd(slot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                videoAd = null;
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                videoAd = ad;
                shown = false;
            }

            @Override
            public void onRewardVideoCached() {
                resume();
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {
                videoAd = ad;
                resume();
            }
        });
    }

    public void resume() {
        if (videoAd != null && !shown && activity != null && !activity.isFinishing()) {
            shown = true;
            videoAd.showRewardVideoAd(activity);
        }
    }

    public void destroy() {
        videoAd = null;
        activity = null;
    }
}

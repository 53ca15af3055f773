package com.ixretra.ttadsdk.adUtil;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.comm.advert.callback.InsertVideoCallback;
import com.ixretra.ttadsdk.TTSdkUtil;

/**
 * The insert (full-screen) video on the Pangle SDK: loads one full-screen video ad for the given slot key (used as the code id)
 * and shows it over the activity once loaded. resume shows a loaded video that could not be shown
 * yet (the activity was in the background); destroy drops it.
 */
public class AdVideoInsertTTUtil extends AdVideoRewardTTUtil {

    private TTFullScreenVideoAd videoAd;

    public void showAd(final Activity activity, String advertKey, InsertVideoCallback callback) {
        load(activity, advertKey);
    }

    /** Loads one full-screen video for the slot key and shows it once it is cached. */
    @Override
    protected void load(final Activity activity, String advertKey) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        this.activity = activity;
        AdSlot slot = new AdSlot.Builder().setCodeId(advertKey).setAdCount(1).setSupportDeepLink(true).build();
        TTSdkUtil.getAdManager().createAdNative(activity).loadFullScreenVideoAd(slot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                videoAd = null;
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                videoAd = ad;
                shown = false;
            }

            @Override
            public void onFullScreenVideoCached() {
                resume();
            }
        });
    }

    @Override
    public void resume() {
        if (videoAd != null && !shown && activity != null && !activity.isFinishing()) {
            shown = true;
            videoAd.showFullScreenVideoAd(activity);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        videoAd = null;
    }
}

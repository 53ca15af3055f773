/*
 * Loads one splash ad through the shared Pangle ad manager and, if it arrives while the activity
 * is alive, puts its view in place of the container's content. The container field is the only
 * state that showAd, the load callback and destroy share. An error or a timeout leaves the
 * container as it was.
 */
package com.ixretra.ttadsdk.adUtil;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.comm.advert.callback.SpreadAdCallback;
import com.comm.advert.model.ad.SpreadAd;
import com.ixretra.ttadsdk.TTSdkUtil;

/**
 * Splash (spread) slot GG-1 on the Pangle SDK: loads one splash ad (3 s timeout) and puts its
 * view into the given container; destroy empties the container again.
 */
public class AdSpreadShowTTUtil {

    static final String CODE_ID = "GG-1";
    static final int TIMEOUT_MS = 3000;

    private ViewGroup container;

    public void showAd(SpreadAd ad, final Activity activity, ViewGroup adContainer, SpreadAdCallback callback) {
        if (activity == null || activity.isFinishing() || adContainer == null) {
            return;
        }
        // The container is stored before the request, so the load callback and destroy work on the
        // same view group.
        this.container = adContainer;
        AdSlot slot = new AdSlot.Builder().setCodeId(CODE_ID).setAdCount(1).setSupportDeepLink(true).build();
        TTSdkUtil.getAdManager().createAdNative(activity).loadSplashAd(slot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onTimeout() {
            }

            @Override
            public void onSplashAdLoad(TTSplashAd splashAd) {
                // The ad can come back after the activity has finished or after destroy has
                // cleared the container; in either case it is dropped.
                if (splashAd == null || activity.isFinishing() || container == null) {
                    return;
                }
                View view = splashAd.getSplashView();
                // A view that already has a parent cannot be added a second time, so it is
                // skipped. Emptying the container first makes the ad replace what it showed.
                if (view != null && view.getParent() == null) {
                    container.removeAllViews();
                    container.addView(view);
                }
            }
        }, TIMEOUT_MS);
    }

    /**
     * Clearing the field here also makes a late onSplashAdLoad return early.
     */
    public void destroy() {
        if (container != null) {
            container.removeAllViews();
            container = null;
        }
    }
}

package com.ixretra.ttadsdk.adUtil;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.comm.advert.callback.NativeExpressAdCallback;
import com.comm.advert.model.ad.NativeExpressAd;
import com.ixretra.ttadsdk.TTSdkUtil;

import java.util.List;

/**
 * The native express ad of the reader page (slot GG-31) on the Pangle SDK: loads one express ad and has the SDK render it;
 * destroy drops it.
 */
public class AdNativeExpressShowTTUtil {

    static final String CODE_ID = "GG-31";

    private TTNativeExpressAd expressAd;

    public void showAd(NativeExpressAd ad, Activity activity, NativeExpressAdCallback callback) {
        load(activity);
    }

    /** Loads one express ad of the slot and renders it; AdExpressDrawVideoTTUtil shares this. */
    void load(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        AdSlot slot = new AdSlot.Builder().setCodeId(CODE_ID).setAdCount(1).setSupportDeepLink(true).build();
        TTSdkUtil.getAdManager().createAdNative(activity).loadBannerExpressAd(slot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (expressAd != null) {
                    expressAd.destroy();
                }
                expressAd = ads == null || ads.isEmpty() ? null : ads.get(0);
                if (expressAd != null) {
                    expressAd.render();
                }
            }
        });
    }

    public void destroy() {
        if (expressAd != null) {
            expressAd.destroy();
        }
        expressAd = null;
    }
}

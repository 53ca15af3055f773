package com.ixretra.ttadsdk.adUtil;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTBannerAd;
import com.comm.advert.callback.BannerAdCallback;
import com.comm.advert.model.ad.BannerAd;
import com.comm.advert.model.ad.BannerPicAd;
import com.ixretra.ttadsdk.TTSdkUtil;

/**
 * Banner slot (GG-30) on the Pangle SDK. TTAdManager keeps one per banner id; each request asks
 * for one banner under that id as the code id and keeps the banner's view until destroy takes it
 * off its parent.
 */
public class AdBannerShowTTUtil {

    private View bannerView;

    public void showAd(BannerAd ad, Activity activity, BannerAdCallback callback) {
        load(ad.getAdvId(), activity);
    }

    public void showAd(BannerPicAd ad, Activity activity, BannerAdCallback callback) {
        load(ad.getAdvId(), activity);
    }

    private void load(String codeId, Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        AdSlot slot = new AdSlot.Builder().setCodeId(codeId).setAdCount(1).setSupportDeepLink(true).build();
        TTSdkUtil.getAdManager().createAdNative(activity).loadBannerAd(slot, new TTAdNative.BannerAdListener() {
            @Override
            public void onError(int code, String message) {
                bannerView = null;
            }

            @Override
            public void onBannerAdLoad(TTBannerAd ad) {
                destroy();
                bannerView = ad == null ? null : ad.getBannerView();
            }
        });
    }

    public void destroy() {
        if (bannerView != null && bannerView.getParent() instanceof ViewGroup) {
            ((ViewGroup) bannerView.getParent()).removeView(bannerView);
        }
        bannerView = null;
    }
}

package com.fenvozo.ffmob.banner2;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTBannerAd;
import com.fenvozo.ffmob.adapter.common.AdError2;

class BannerLoadListener implements TTAdNative.BannerAdListener {

    final BannerAdLoader holder;


    BannerLoadListener(BannerAdLoader holder) {
        this.holder = holder;
    }

    @Override
    public void onError(int code, String message) {
        holder.listener.onAdError(new AdError2(code, message));
    }

    @Override
    public void onBannerAdLoad(TTBannerAd ad) {
        // onAdReady fires before the banner view is stored, so bannerView is still unset inside
        // that callback.
        holder.listener.onAdLoaded();
        holder.bannerView.set(ad.getBannerView());
        // The view is stored before interaction events are wired.
        ad.setBannerInteractionListener(new BannerInteractionListener(this));



    }

}

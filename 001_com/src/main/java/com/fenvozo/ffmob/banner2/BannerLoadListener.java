/*
 * Receives the TT banner load result for a BannerAdLoader. An error becomes an AdError2 on the
 * loader's listener. A loaded ad has its view stored, the listener is told, and click and show
 * relays are attached.
 */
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
        // The SDK's code and message pass through unchanged.
        holder.listener.onAdError(new AdError2(code, message));
    }

    @Override
    public void onBannerAdLoad(TTBannerAd ad) {
        // The banner view is stored before onAdLoaded fires, so the listener can read it there.
        holder.bannerView.set(ad.getBannerView());
        holder.listener.onAdLoaded();
        ad.setBannerInteractionListener(new BannerInteractionListener(this));



    }

}

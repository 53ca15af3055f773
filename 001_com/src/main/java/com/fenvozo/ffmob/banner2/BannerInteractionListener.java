/*
 * Relays the banner ad's click and show events, reached through the load listener and its loader,
 * to the loader's listener as onAdClick and onAdExpose.
 */
package com.fenvozo.ffmob.banner2;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTBannerAd;

class BannerInteractionListener implements TTBannerAd.AdInteractionListener {

    final BannerLoadListener holder;

    BannerInteractionListener(BannerLoadListener holder) {
        this.holder = holder;
    }

    @Override
    public void onAdClicked(View view, int type) {
        holder.holder.listener.onAdClick();
    }

    @Override
    public void onAdShow(View view, int type) {
        holder.holder.listener.onAdExpose();
    }
}

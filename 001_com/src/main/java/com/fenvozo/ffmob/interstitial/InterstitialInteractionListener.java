/*
 * Forwards the interstitial ad's click and show events to the InterstitialAdLoader's listener
 * through the load listener; dismissal triggers no call.
 */
package com.fenvozo.ffmob.interstitial;

import com.bytedance.sdk.openadsdk.TTInteractionAd;

class InterstitialInteractionListener implements TTInteractionAd.AdInteractionListener {

    final InterstitialLoadListener holder;

    InterstitialInteractionListener(InterstitialLoadListener holder) {
        this.holder = holder;
    }

    @Override
    public void onAdClicked() {
        holder.holder.listener.onAdClick();
    }

    @Override
    public void onAdShow() {
        holder.holder.listener.onAdExpose();

    }

    @Override
    public void onAdDismiss() {

    }
}

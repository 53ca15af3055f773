/*
 * Takes the TT interstitial load result for an InterstitialAdLoader. Errors become AdError2 on its
 * listener; a loaded ad is announced, stored in the loader and given a relay for clicks and shows.
 */
package com.fenvozo.ffmob.interstitial;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTInteractionAd;
import com.fenvozo.ffmob.adapter.common.AdError2;

class InterstitialLoadListener implements TTAdNative.InteractionAdListener {

    final InterstitialAdLoader holder;


    InterstitialLoadListener(InterstitialAdLoader holder) {
        this.holder = holder;
    }

    @Override
    public void onError(int code, String message) {
        holder.listener.onAdError(new AdError2(code, message));
    }

    @Override
    public void onInteractionAdLoad(TTInteractionAd ad) {
        holder.listener.onAdLoaded();

        holder.interactionAd.set(ad);
        ad.setAdInteractionListener(new InterstitialInteractionListener(this));

    }
}

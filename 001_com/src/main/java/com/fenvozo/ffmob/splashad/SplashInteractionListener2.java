/*
 * Relays a TT splash ad's click and show to the loader's callback. Both skip and time-over are
 * reported as onAdLoaded, so the callback cannot tell a skip from a full run.
 */
package com.fenvozo.ffmob.splashad;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTSplashAd;

class SplashInteractionListener2 implements TTSplashAd.AdInteractionListener {
    final SplashLoadListener holder;

    SplashInteractionListener2(SplashLoadListener holder) {
        this.holder = holder;
    }

    @Override
    public void onAdClicked(View view, int type) {
        holder.holder.callback.onAdClick();
    }


    @Override
    public void onAdShow(View view, int type) {
        holder.holder.callback.onAdExpose();
    }

    @Override
    public void onAdSkip() {
        holder.holder.callback.onAdLoaded();

    }

    @Override
    public void onAdTimeOver() {
        holder.holder.callback.onAdLoaded();
    }
}

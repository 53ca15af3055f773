/*
 * Handles the TT splash load. An error becomes AdError2 on the loader's callback and a timeout is
 * reported as onAdLoaded. A loaded ad's view replaces whatever container held, then gets a
 * listener for later events.
 */
package com.fenvozo.ffmob.splashad;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.fenvozo.ffmob.adapter.common.AdError2;

class SplashLoadListener implements TTAdNative.SplashAdListener {
    final SplashAdLoader holder;

    SplashLoadListener(SplashAdLoader holder) {
        this.holder = holder;
    }

    @Override
    public void onError(int code, String message) {
        holder.callback.onAdError(new AdError2(code, message));
    }

    @Override
    public void onSplashAdLoad(TTSplashAd ad) {
        //获取SplashView
        View view = ad.getSplashView();
        //把SplashView 添加到ViewGroup中
        holder.container.removeAllViews();
        holder.container.addView(view);
        ad.setSplashInteractionListener(new SplashInteractionListener2(this));
    }

    @Override
    public void onTimeout() {
        // A timeout gives no AdError2, so the callback sees the same signal as a finished splash.
        holder.callback.onAdLoaded();
    }
}

/*
 * Maps the com.qq.e splash callbacks onto the loader's NativeAdListener. No ad becomes onAdError,
 * and click and exposure pass through. Dismissal is reported as onAdLoaded rather than the ad's
 * arrival.
 */
package com.fenvozo.ffmob.splash;

import com.fenvozo.ffmob.adapter.common.AdError2;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

class SplashListener implements SplashADListener {

    final SplashAdLoader holder;

    SplashListener(SplashAdLoader holder) {
        this.holder = holder;
    }

    @Override
    public void onADDismissed() {
        holder.listener.onAdLoaded();
    }

    @Override
    public void onNoAD(AdError adError) {
        // The SDK's error code and message are copied into an AdError2.
        holder.listener.onAdError(new AdError2(adError.getErrorCode(), adError.getErrorMsg()));
    }

    @Override
    public void onADPresent() {

    }

    @Override
    public void onADClicked() {
        holder.listener.onAdClick();
    }

    @Override
    public void onADTick(long millisUntilFinished) {

    }

    @Override
    public void onADExposure() {
        holder.listener.onAdExpose();
    }
}

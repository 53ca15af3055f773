/*
 * Bridges unified interstitial callbacks to VideoAdManager. A received ad sets state 2 and may be
 * shown immediately, while no-ad and exposure reset state to 0. A missing ad is reported as
 * "errortype:1". A click copies the ticker's elapsed seconds into the ad data as video time before
 * the click is reported.
 */
package com.ixneren.ads.utils;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.readerapi.utils.DeviceUtils;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

class InterstitialAdListener2 implements UnifiedInterstitialADListener {
    final VideoAdManager manager;
    final AdvertData advertData;

    InterstitialAdListener2(VideoAdManager manager, AdvertData data) {
        this.manager = manager;
        this.advertData = data;
    }

    @Override
    public void onADReceive() {
        // State is set before the possible show, so isReady reports true when the immediate show
        // is skipped.
        this.manager.state = 2;
        if (DeviceUtils.isNetworkTypeEmpty()) {
            this.manager.showAd();
        }
    }

    @Override
    public void onVideoCached() {
    }

    @Override
    public void onNoAD(AdError adError) {
        this.manager.state = 0;
        this.manager.reportAdEvent(this.advertData, 0, "errortype:1");
    }

    @Override
    public void onADOpened() {
    }

    @Override
    public void onADExposure() {
        this.manager.state = 0;
    }

    @Override
    public void onADClicked() {
        this.advertData.setVideoTime(this.manager.elapsedSeconds);
        AdvertTracker.reportClick(this.manager.activity, this.advertData.getAdvId(), this.advertData);
    }

    @Override
    public void onADLeftApplication() {
    }

    @Override
    public void onADClosed() {
    }

    @Override
    public void onRenderSuccess() {
    }

    @Override
    public void onRenderFail() {
    }
}

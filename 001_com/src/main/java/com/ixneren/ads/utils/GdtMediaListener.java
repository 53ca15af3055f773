package com.ixneren.ads.utils;

import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;

/**
 * Video events of the GG-72 GDT full-screen video. A video error ends the ad (state idle) and is
 * reported as a failure; the other events need nothing.
 */
class GdtMediaListener implements UnifiedInterstitialMediaListener {

    final VideoAdManager manager;

    GdtMediaListener(VideoAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onVideoInit() {
    }

    @Override
    public void onVideoLoading() {
    }

    @Override
    public void onVideoReady(long videoDuration) {
    }

    @Override
    public void onVideoStart() {
    }

    @Override
    public void onVideoPause() {
    }

    @Override
    public void onVideoComplete() {
    }

    @Override
    public void onVideoError(AdError adError) {
        manager.state = 0;
        manager.reportAdEvent(manager.getAdvertData(), 0, "errortype:2");
    }

    @Override
    public void onVideoPageOpen() {
    }

    @Override
    public void onVideoPageClose() {
    }
}

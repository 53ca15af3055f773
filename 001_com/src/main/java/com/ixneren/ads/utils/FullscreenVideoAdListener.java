/*
 * Maps fullscreen video SDK callbacks onto VideoAdManager's shared state. A loaded video sets 2,
 * start and load failure set 0, and a failure is reported with "errortype:1". When loading
 * finishes and isNetworkTypeEmpty is true, the ad is shown immediately.
 */
package com.ixneren.ads.utils;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.reader.ui.IntentNavigator;
import com.ixneren.readerapi.utils.DeviceUtils;
import com.fenvozo.ffmob.video.VideoADListener;

class FullscreenVideoAdListener implements VideoADListener {
    final VideoAdManager manager;
    final AdvertData advertData;

    FullscreenVideoAdListener(VideoAdManager manager, AdvertData data) {
        this.manager = manager;
        this.advertData = data;
    }

    @Override
    public void onStart() {
        this.manager.state = 0;
    }

    @Override
    public void onCompletion() {
    }

    @Override
    public void onClose() {
        // Closing the ad, rather than clicking it, is what triggers the click navigation for this
        // ad.
        IntentNavigator.handleAdClick(this.manager.activity, this.advertData.getAdvId(), this.advertData);
    }

    @Override
    public void onVideoLoaded() {
        this.manager.state = 2;
    }

    @Override
    public void onLoadFail() {
        this.manager.state = 0;
        this.manager.reportAdEvent(this.advertData, 0, "errortype:1");
    }

    @Override
    public void onLoadFinish() {
        if (DeviceUtils.isNetworkTypeEmpty()) {
            this.manager.showAd();
        }
    }
}

/*
 * Turns TT video SDK callbacks into VideoAdManager state: load sets 1, caching sets 2 and start
 * sets 0. A load may trigger an immediate show when isNetworkTypeEmpty is true. Clicks store the
 * elapsed seconds as video time before reporting, and errors are reported with "sdkre:" plus the
 * SDK message.
 */
package com.ixneren.ads.utils;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.readerapi.utils.DeviceUtils;
import com.comm.advert.listener.AdVideoListener;

class TtVideoAdListener implements AdVideoListener {
    final VideoAdManager manager;
    final AdvertData advertData;

    TtVideoAdListener(VideoAdManager manager, AdvertData data) {
        this.manager = manager;
        this.advertData = data;
    }

    @Override
    public void onVideoLoad() {
        this.manager.state = 1;
        if (DeviceUtils.isNetworkTypeEmpty()) {
            this.manager.showAd();
        }
    }

    @Override
    public void onVideoCached() {
        this.manager.state = 2;
    }

    @Override
    public void onVideoStart() {
        this.manager.state = 0;
    }

    @Override
    public void onClick() {
        this.advertData.setVideoTime(this.manager.elapsedSeconds);
        AdvertTracker.reportClick(this.manager.activity, this.advertData.getAdvId(), this.advertData);
    }

    @Override
    public void onError(int code, String message) {
        this.manager.reportAdEvent(this.advertData, 0, "errortype:1", "sdkre:" + message);
    }
}

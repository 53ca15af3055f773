package com.ixneren.reader.ui.view;

import com.ixneren.ads.AdManager;
import com.ixneren.ads.bean.AdvertData;

/**
 * Tells the page through returnAd whether the ad it asked for (js://showAd) came: "1" when a
 * visible ad arrived, "0" otherwise ("2", offline, is sent by the controller itself).
 */
class AdLoadResultHandler implements AdManager.AdvertCallback {
    final WebViewController controller;

    AdLoadResultHandler(WebViewController controller) {
        this.controller = controller;
    }

    @Override
    public void onAdvert(final AdvertData advert) {
        if (controller.handler == null) {
            return;
        }
        controller.handler.post(new Runnable() {
            @Override
            public void run() {
                controller.callReturnAd(advert != null && advert.isVisiable() ? "1" : "0");
            }
        });
    }
}

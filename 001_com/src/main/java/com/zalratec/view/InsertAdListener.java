/*
 * No-op ad action callback that InsertAdManager passes with every SDK request; success, advert
 * delivery and errors are all ignored.
 */
package com.zalratec.view;

import com.ixneren.ads.callback.AdActionCallback;
import com.ixneren.ads.bean.AdvertData;

class InsertAdListener implements AdActionCallback {

    final InsertAdManager manager;

    InsertAdListener(InsertAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onAdvert(AdvertData data) {

    }

    @Override
    public void error() {
    }
}

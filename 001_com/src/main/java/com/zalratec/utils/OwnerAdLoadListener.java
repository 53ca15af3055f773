/*
 * AdActionCallback whose three methods are all empty. Supplying it where a callback is required
 * means clicks, errors and successes produce no reaction.
 */
package com.zalratec.utils;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.callback.AdActionCallback;

class OwnerAdLoadListener implements AdActionCallback {

    final InsertAdHelper owner;

    OwnerAdLoadListener(InsertAdHelper helper) {
        this.owner = helper;
    }

    @Override
    public void onAdClicked() {

    }

    @Override
    public void error() {

    }

    @Override
    public void onSuccess(AdvertData advert) {

    }
}

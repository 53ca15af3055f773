/*
 * Receives the ad list requested by InsertAdManager.loadInsertAd and starts bidding only while the
 * manager holds a live context and the first ad's id equals adPosId; single-advert callbacks are
 * ignored.
 */
package com.zalratec.view;

import android.text.TextUtils;

import com.ixneren.ads.AdManager;
import com.ixneren.ads.bean.AdvertData;

import java.util.ArrayList;

class InsertAdsLoadListener implements AdManager.AdvertListCallback {

    final InsertAdManager manager;

    InsertAdsLoadListener(InsertAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdvertList(ArrayList<AdvertData> ads) {
        if (manager.contextRef == null || manager.contextRef.get() == null) {
            return;
        }
        if (ads != null && ads.size() > 0) {
            // Only the first element's id is checked, but the whole list is passed on to bidding.
            if (!TextUtils.isEmpty(ads.get(0).getAdvId()) && ads.get(0).getAdvId().equals(InsertAdManager.adPosId)) {
                manager.startBidding(ads);
            }
        }
    }

    @Override
    public void onAdvert(AdvertData advertData) {

    }
}

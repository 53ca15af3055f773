/*
 * Turns the SDK's success or failure report for one ad into a saved report event on the
 * controller. The controller's placementKey is read when report fires. Success saves status 1, and
 * failure saves status 0 with the SDK's error strings.
 */
package com.ixneren.ads.utils;

import com.ixneren.ads.bean.AdvertData;
import com.ads.insert.actionImp.AdReportCallback;

class AdvertResultListener implements AdReportCallback {
    final ChapterEndAdController manager;
    final AdvertData advertData;
    AdvertResultListener(ChapterEndAdController manager, AdvertData advertData){
        this.manager = manager;
        this.advertData = advertData;
    }

    @Override
    public void report(boolean success, String... errors) {
        if (success) {
            manager.saveGdtReportEvent(manager.placementKey, advertData, 1);
        } else {
            manager.saveGdtReportEvent(manager.placementKey, advertData, 0, errors);
        }
    }
}

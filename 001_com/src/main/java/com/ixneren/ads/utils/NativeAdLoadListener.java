/*
 * Receives the native ad SDK's load outcome for one AdvertData. When there is no ad, it puts the
 * controller on its load-error path, sends point tracking and saves a failure event. On a load, it
 * stores the NatiAd and its up-and-down state on the controller. It then copies the name, saves a
 * success event, reports failures and tracks the ad point.
 */
package com.ixneren.ads.utils;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.utils.point.AdPointTracker;
import com.ads.insert.actionImp.AdActionCallback;
import com.fenvozo.ffmob.model.NatiAd;

class NativeAdLoadListener implements AdActionCallback {
    final ChapterEndAdController manager;
    final AdvertData advertData;
    NativeAdLoadListener(ChapterEndAdController manager, AdvertData advertData){
        this.manager = manager;
        this.advertData = advertData;
    }

    @Override
    public void onCountdown(long times) {

    }

    @Override
    public void onNoAd() {
        manager.onAdLoadError();
        try {
            AdPointTracker.getInstance().reportError("请求失败", manager.placementKey, advertData.getPostId(),
                    advertData.getAdName(), manager.sdkId, advertData.getAdRealName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        manager.saveGdtReportEvent(manager.placementKey, advertData, 0, "sdkre:请求失败");
    }

    @Override
    public void onAdLoaded(Object result) {
        // A result of another type leaves manager.nativeAd as it was, so the steps below use
        // whatever ad an earlier load stored there.
        if (result instanceof NatiAd){
            manager.nativeAd = (NatiAd) result;
        }
        if (manager.nativeAd != null) {
            manager.showState = manager.nativeAd.getUpAndDown();
        }
        // Load tracking is sent only when the ad's tmid equals "31". The name is copied to
        // advertData either way.
        if (manager.nativeAd.getTmid().equals("31" ) ) {
            try {
                AdPointTracker.getInstance().reportLoaded(manager.placementKey, advertData.getPostId(),
                        advertData.getAdName(), manager.sdkId, manager.nativeAd.getName());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        advertData.setAdRealName(manager.nativeAd.getName());
        manager.saveGdtReportEvent(manager.placementKey, advertData, 1);
        manager.reportFailures();
        manager.trackAdPoint(advertData);
    }
}

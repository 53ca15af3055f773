/*
 * Maps status events from the Huawei ad adapter for one AdvertData onto a ChapterEndAdController.
 * A load records the real name, tracks the ad point and reports the controller's failures, but the
 * success event is saved only when the ad is shown. An error is recorded three ways and then puts
 * the controller on its load-error path. A click is reported and passed to the callback, and
 * onClose navigates, notifies the callback and resets the controller.
 */
package com.ixneren.ads.utils;

import android.view.View;

import app.ad.huawei.HuaweiAdStatusListener;
import com.ixneren.ads.callback.AdActionCallback;
import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.utils.point.AdPointTracker;
import com.ixneren.reader.ui.IntentNavigator;

class InteractionListener implements HuaweiAdStatusListener{
    final ChapterEndAdController manager;
    final AdvertData advertData;
    final AdActionCallback callback;
    InteractionListener(ChapterEndAdController manager, AdvertData advertData, AdActionCallback callback){
        this.manager = manager;
        this.advertData = advertData;
        this.callback = callback;
    }

    @Override
    public void onAdRendered() {

    }

    @Override
    public void onAdError(Object... objects) {
        // objects[0] must be present and non-null, because its text is the error reason in every
        // report below.
        String ag = objects[0].toString();
        // This failure is saved against manager.currentAd rather than this listener's advertData,
        // which the remaining reports use.
        manager.saveDefaultReportEvent(manager.currentAd, 0, ag);

        try {
            AdPointTracker.getInstance().reportError(ag, manager.placementKey, advertData.getPostId(), advertData.getAdName(), manager.sdkId,
                    advertData.getAdRealName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        AdvertTracker.logSdkResponse(advertData.getAdvId(), this.advertData.getSdkId(), 1, ag);
        manager.onAdLoadError();
    }

    @Override
    public void onAdLoaded(Object... objects) {
        try {
            // A missing name only prints a stack trace, and tracking and failure reporting still
            // run.
            advertData.setAdRealName(objects[0].toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        manager.trackAdPoint(advertData);
        manager.reportFailures();
    }

    @Override
    public void onAdShown(Object... objects) {
        manager.saveDefaultReportEvent(advertData, 1);
    }

    @Override
    public void onClose() {
        IntentNavigator.handleAdClick(manager.activity, manager.placementKey, advertData);
        if (callback != null) callback.onAdClicked();
        manager.reset();
    }

    @Override
    public <T> void onAdClicked(T t) {
        AdvertTracker.reportClick(manager.activity, manager.placementKey, advertData);
        if (callback != null) callback.onAdClicked();
    }

    // Hooks for a controller that subclasses this listener; they do nothing here.
    void onLoadSuccess(int count) {
    }

    void onAdLoaded(Object adObject, View view, int retCode) {
    }

    void onAdClick(int count) {
    }

    void onAvClose() {
    }
}

/*
 * Handles the GDT video adapter's events for one AdvertData and passes outcomes to a
 * ChapterEndAdController as report events. Errors are told apart by numeric code and saved with an
 * error type. Error codes 1 and 2 and every video error also put the controller on its load-error
 * path. Exposure saves a success event, and a reward is reported as a click. The sdkId given at
 * construction is used only in the SDK response log, while point tracking uses the controller's
 * sdkId.
 */
package com.ixneren.ads.utils;

import android.view.View;

import com.ixneren.ads.callback.AdActionCallback;
import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.utils.point.AdPointTracker;
import com.ixneren.reader.ui.IntentNavigator;
import ad.loader.gdt.GdtVideoListener;

class VideoAdListener implements GdtVideoListener {
    final ChapterEndAdController manager;
    final AdvertData advertData;
    final String sdkId;
    final AdActionCallback callback;

    VideoAdListener(ChapterEndAdController manager, AdvertData advertData, String sdkId, AdActionCallback callback){
        this.manager = manager;
        this.advertData = advertData;
        this.sdkId = sdkId;
        this.callback = callback;
    }

    @Override
    public <T> void onAdData(T t) {

    }

    @Override
    public void onAdError(Object... objects) {
        if ( objects != null){
            // objects[0] must be an Integer. Case 1 runs the load-error path before saving
            // errortype 2, and case 2 saves errortype 1 first. Case 3 saves errortype 4 without
            // the load-error path. Any other code, or a null array, records nothing.
            switch ((int)objects[0] ){
                case 1:
                    manager.onAdLoadError();
                    manager.saveGdtReportEvent(manager.placementKey, advertData, 0, "errortype:2", "sdkre:0");
                    break;
                case 2:
                    manager.saveGdtReportEvent(manager.placementKey, advertData, 0, "errortype:1", "sdkre:0");
                    manager.onAdLoadError();
                    break;
                case 3:
                    manager.saveGdtReportEvent(manager.placementKey, advertData, 0, "errortype:4", "sdkre:0");
                    break;
            }
        }
    }

    @Override
    public void onAdLoaded(Object... objects) {
        try {
            // The real name is read from index 2, not index 0 as in the other listeners.
            advertData.setAdRealName(objects[2].toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        manager.trackAdPoint(advertData);
        manager.reportFailures();
    }

    @Override
    public void onAdExposed(Object... objects) {
        if ( objects == null || objects.length == 0 ) return;
        // Both values are cast to int, so both must be Integers. For example, 3 and 3 save with
        // "adType:VIDEO", while 1 and 3 save a plain success. onExposure runs afterwards and is a
        // no-op here.
        if ( (int)objects[0] == (int)objects[1]) {
            manager.saveGdtReportEvent(manager.placementKey, advertData, 1, "adType:VIDEO");
        } else {
            manager.saveGdtReportEvent(manager.placementKey, advertData, 1);
        }
        onExposure();
    }

    @Override
    public void onVideoStart(Object... objects) {
        try {
            // The first argument is reported as an error text, and a failure here only prints a
            // stack trace.
            AdPointTracker.getInstance().reportError(objects[0].toString(), manager.placementKey, advertData.getPostId(), advertData.getAdName(), manager.sdkId, advertData.getAdRealName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onVideoError(Object... objects) {
        if ( objects!=null && objects.length > 0 ){
            // Code 5004 is saved as errortype 3 and any other code as errortype 1, each with the
            // code in sdkre, so 5004 gives "sdkre:5004". The log line after the save also reads
            // objects[1].
            if ( (int)objects[0] ==5004) {
                manager.saveGdtReportEvent(manager.placementKey, advertData, 0, "errortype:3", "sdkre:"+((int)objects[0])) ;
            } else {
                manager.saveGdtReportEvent(manager.placementKey, advertData, 0, "errortype:1", "sdkre:"+((int)objects[0]));
            }
            AdvertTracker.logSdkResponse(advertData.getAdvId(), this.sdkId, 2, ((int)objects[0])+", "+objects[1].toString());

        } else {
            // With no arguments the error is saved with sdkre 0. The load-error path below runs in
            // both branches.
            manager.saveGdtReportEvent(manager.placementKey, advertData, 0, "errortype:1", "sdkre:0");
        }
        manager.onAdLoadError();
    }

    @Override
    public void onVideoReward(Object... objects) {
        AdvertTracker.reportClick(manager.activity, manager.placementKey, advertData);
        if (callback != null) callback.onAdClicked();
    }

    @Override
    public void onADClosed() {
        IntentNavigator.handleAdClick(manager.activity, manager.placementKey, advertData);
        if (callback != null) callback.onAdClicked();
        manager.reset();
    }

    /** The adapter reports "no ad" with the SDK's code and message, as a video error does. */
    @Override
    public void onNoAd(Object... objects) {
        onVideoError(objects);
    }

    // Hooks for a controller that subclasses this listener; they do nothing here.
    void onLoadSuccess(int count) {
    }

    void onLoadUnshowSuccess(Object adObject, View view, int retCode) {
    }

    void onExposure() {
    }

    void onClick() {
    }

    void onDismiss() {
    }
}

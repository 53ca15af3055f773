/*
 * Adapts the express ad adapter's events for one AdvertData onto a ChapterEndAdController. Failure
 * handlers save an event with an error type through saveReportEventWithView and put the controller
 * on its load-error path. onAdFail navigates, notifies the callback and resets the controller.
 * onRenderSuccess saves the success event together with the rendered object and its container. A
 * load only records the name, tracks the ad point and reports failures.
 */
package com.ixneren.ads.utils;

import android.view.View;
import android.widget.RelativeLayout;

import com.ixneren.ads.callback.AdActionCallback;
import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.utils.point.AdPointTracker;
import com.ixneren.reader.ui.IntentNavigator;
import ad.loader.cysanor.ExpressAdListener;

class SplashAdListener2 implements ExpressAdListener {
    final ChapterEndAdController manager;
    final AdvertData advertData;
    final AdActionCallback callback;
    SplashAdListener2(ChapterEndAdController manager, AdvertData advertData, AdActionCallback callback){
        this.manager = manager;
        this.advertData = advertData;
        this.callback = callback;
    }

    @Override
    public void onAdShow(Object... objects) {
        // The Baidu adapter reports the exposure as onAdShow with no arguments.
        if (objects == null || objects.length == 0) {
            onExposure();
            return;
        }
        try {
            // The same text is passed as both the error reason and the real-name argument.
            AdPointTracker.getInstance().reportError(objects[0].toString(), manager.placementKey, advertData.getPostId(),
                    advertData.getAdName(), manager.sdkId, objects[0].toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdClick(Object... objects) {
        // msg stays empty when no argument arrives, so the event carries the "sdkre:" prefix with
        // no text after it.
        String msg = "";
        if ( objects != null && objects.length > 0) {
            try {
                msg = objects[0].toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Null view and container and false are passed here, while onNoAd passes true. This path
        // uses errortype 1 and the empty answer uses errortype 2.
        manager.saveReportEventWithView(null, null, false, advertData,0,"errortype:1","sdkre:"+msg);
        manager.onAdLoadError();
        AdvertTracker.logSdkResponse(advertData.getAdvId(), this.advertData.getSdkId(), 1, msg);
    }

    @Override
    public void onAdFail(Object... objects) {
        // Navigation, the callback and the controller reset run in this order, as in the other
        // listeners' close handlers.
        IntentNavigator.handleAdClick(manager.activity, manager.placementKey, advertData);
        if (callback != null) callback.onAdClicked();
        manager.reset();
    }

    @Override
    public void onNoAd(Object... objects) {
        manager.saveReportEventWithView(null, null,true, advertData,0,"errortype:2","sdkre:0");
        AdvertTracker.logSdkResponse(manager.placementKey, this.advertData.getSdkId(), 2, "");
        manager.onAdLoadError();
    }

    @Override
    public void onAdLoaded(Object... objects) {
        try {
            // The catch is empty, so a missing name neither logs nor stops the tracking below.
            advertData.setAdRealName(objects[0].toString());
        } catch (Exception e) {
            // the real ad name is optional
        }
        manager.trackAdPoint(advertData);
        manager.reportFailures();

    }

    @Override
    public void onRenderSuccess(Object... objects) {
        // Only arrays of at most two elements are saved. objects[0] is passed on as given and
        // objects[1] must be a RelativeLayout. A longer array saves nothing.
        if ( objects.length <= 2 ){
            manager.saveReportEventWithView(objects[0], (RelativeLayout) objects[1],true, advertData,1);
        }
    }

    @Override
    public <T> void onAdInteraction(T t) {
        AdvertTracker.reportClick(manager.activity, manager.placementKey, advertData);
        if (callback != null) callback.onAdClicked();
    }

    // The adapter's names for events handled above: an error text, a load failure, an empty
    // answer and a click (one value; the varargs onAdClick is the load failure here).
    @Override
    public void reportError(Object... objects) {
        onAdShow(objects);
    }

    @Override
    public void onLoadFailed(Object... objects) {
        onAdClick(objects);
    }

    @Override
    public void onEmpty(Object... objects) {
        onNoAd(objects);
    }

    @Override
    public <T> void onAdClick(T t) {
        onAdInteraction(t);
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

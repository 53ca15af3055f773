/*
 * Adapts the feed SDK's untyped varargs events for one AdvertData onto a ChapterEndAdController,
 * reading each value by array position. Errors carry a code, a type and a message at indexes 0 to
 * 2, a dismiss flag at 3 and an error text at 4. Loads carry the real ad name and a flag that
 * enables load tracking. Clicks follow the same tag routing as the banner listener, and onClose
 * navigates, notifies the callback and resets the controller.
 */
package com.ixneren.ads.utils;

import android.text.TextUtils;
import android.view.View;

import com.ixneren.ads.AdManager;
import com.ixneren.ads.callback.AdActionCallback;
import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.utils.point.AdPointTracker;
import com.ixneren.reader.ui.IntentNavigator;
import com.ixneren.reader.ui.util.GlobalApp;
import app.ad.toutiao.ToutiaoListener;

class FeedAdListener implements ToutiaoListener{

    final ChapterEndAdController manager;
    final AdvertData advertData;
    final AdActionCallback callback;
    FeedAdListener(ChapterEndAdController manager, AdvertData data, AdActionCallback callback){
        this.manager = manager;
        this.advertData = data;
        this.callback = callback;
    }

    @Override
    public void onAdError(Object... objects) {
        AdvertTracker.logSdkResponse(advertData.getAdvId(), this.advertData.getSdkId(), 1,"无");
        try {
            // The index-4 text goes to point tracking inside a try. If the array is short or the
            // element is null, only a stack trace is printed and the report event below still
            // runs.
            AdPointTracker.getInstance().reportError(objects[4].toString(), manager.placementKey, advertData.getPostId(),
                    advertData.getAdName(), manager.sdkId, advertData.getAdRealName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // These casts sit outside the try. Index 0 must be a non-null Integer, 1 and 2 Strings and
        // 3 a Boolean, or the exception leaves the method before onAdLoadError.
        manager.saveReportEvent(advertData, (int)objects[0], (String)objects[1], (String)objects[2]);
        if ((Boolean) objects[3]){
            manager.onAdLoadError();
        }
    }

    @Override
    public void onAdLoaded(Object... objects) {
        try {
            // If objects[0] is missing, the name is not set, but the tracking and success event
            // after the block still run. The flag is parsed from its string form, so both Boolean
            // true and the text "true" in any case enable load tracking.
            advertData.setAdRealName(objects[0].toString());
            if (Boolean.parseBoolean(objects[1].toString())) {
                try {
                    AdPointTracker.getInstance().reportLoaded(manager.placementKey, advertData.getPostId(),
                            advertData.getAdName(), manager.sdkId, objects[0].toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        manager.trackAdPoint(advertData);
        manager.reportFailures();
        manager.saveReportEvent(advertData, 1);
    }

    @Override
    public void onAdExposure(Object... objects) {
        if (GlobalApp.getInstance().isLogEnabled()) {
            AdvertTracker.logSdkResponse(manager.placementKey, advertData.getSdkId(), 3, null);
        }
    }

    @Override
    public void onClose() {
        IntentNavigator.handleAdClick(manager.activity, manager.placementKey, advertData);
        if ( callback != null) callback.onAdClicked();
        manager.reset();
    }

    @Override
    public void onShow() {

    }

    @Override
    public <T> void onAdClick(T t) {
        if ( t != null ) {
            // The tag is expected to be a String, and the cast fails for any other type.
            String s = (String) t;
            // "gbgg" hands the event over to the GG-78 placement
            if (!TextUtils.isEmpty(s) && TextUtils.equals("gbgg", s)) {
                if (callback != null) callback.onAdClicked();
                IntentNavigator.handleAdClick(manager.activity, "GG-78", advertData);
                return;
            }
        }
        // For a non-"gbgg" tag, "VIDEO" is reported with an adType parameter and anything else as
        // a plain click. The callback fires in both cases, and "download" also fetches an
        // interstitial.
        if (t.equals("VIDEO")) {
            AdvertTracker.reportClickWithParams(manager.activity, manager.placementKey, advertData, "adType:VIDEO");
        } else {
            AdvertTracker.reportClick(manager.activity, manager.placementKey, advertData);
        }
        if (callback != null) callback.onAdClicked();
        if (t.equals("download") ) {
            AdManager.fetchInterstitialAd(false);
        }
    }

    // Hooks for a controller that subclasses this listener; they do nothing here.
    void onLoadSuccess(int count) {
    }

    void onAdLoaded(Object adObject, View view, int retCode) {
    }

    void onAdClick(int count) {
    }

    void onAdClose() {
    }
}

/*
 * Relays banner SDK events for one AdvertData into a ChapterEndAdController. A load reports the
 * controller's failures and saves a success event. A failure saves the SDK's code and texts, and
 * when the SDK flags the slot as dismissed it triggers the controller's load-error path. A click
 * is reported and can fetch an interstitial. The view delivered by the SDK is kept on the
 * controller as its image view.
 */
package com.ixneren.ads.utils;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.ixneren.ads.callback.AdActionCallback;
import com.ixneren.ads.AdManager;
import com.ixneren.ads.bean.AdvertData;
import com.ixneren.reader.ui.IntentNavigator;
import com.ixneren.reader.ui.util.GlobalApp;
import com.comm.advert.listener.BannerAdCallback;

/**
 * Banner events for one AdvertData. As in the other listeners, onClose navigates, fires the
 * callback and resets the controller.
 */
class BannerAdListener  implements BannerAdCallback {

    final ChapterEndAdController manager;
    final AdvertData advertData;
    final AdActionCallback callback;

    BannerAdListener(ChapterEndAdController manager, AdvertData advertData, AdActionCallback callback){
        this.manager = manager;
        this.advertData = advertData;
        this.callback = callback;
    }

    @Override
    public void onAdExposure() {
        if (GlobalApp.getInstance().isLogEnabled()) {
            AdvertTracker.logSdkResponse(manager.placementKey, advertData.getSdkId(), 3, null);
        }
    }

    @Override
    public void onAdView(View view) {
        // The cast requires the delivered view to be an ImageView. Any other view type fails here
        // with a ClassCastException.
        manager.adImageView = (ImageView) view;
    }

    @Override
    public void onAdLoaded(int price, String name) {
        manager.reportFailures();
        manager.saveReportEvent(advertData, 1);
    }

    @Override
    public void onClose() {
        IntentNavigator.handleAdClick(manager.activity, manager.placementKey, advertData);
        if (callback != null) callback.onAdClicked();
        manager.reset();
    }

    @Override
    public void onAdFailed(int code, String errorType, String message, boolean isDismiss){
        // Unlike exposure logging, failures are logged by the ad's advId with type 1 and are not
        // gated on the log setting.
        AdvertTracker.logSdkResponse(advertData.getAdvId(), this.advertData.getSdkId(), 1,"无");
        manager.saveReportEvent(advertData, code, errorType, message);
        // Only a failure flagged as dismissing moves the controller to its load-error path. Other
        // failures are only recorded.
        if (isDismiss) {
            manager.onAdLoadError();
        }
    }

    @Override
    public void onAdClicked(String tag) {
        // "gbgg" hands the event over to the GG-78 placement
        if (!TextUtils.isEmpty(tag) && TextUtils.equals("gbgg", tag)){
            if (callback != null) callback.onAdClicked();
            IntentNavigator.handleAdClick(manager.activity, "GG-78", advertData);
            return;
        }
        // tag must not be null here. "VIDEO" is reported with "adType:VIDEO", any other value as a
        // plain click.
        if (tag.equals("VIDEO")) {
            AdvertTracker.reportClickWithParams(manager.activity, manager.placementKey, advertData, "adType:VIDEO");
        } else {
            AdvertTracker.reportClick(manager.activity, manager.placementKey, advertData);
        }
        if (callback != null) callback.onAdClicked();
        // A download click also asks AdManager for an interstitial with false as its flag. This
        // runs after the callback, and a "gbgg" tag never gets here because of the early return.
        if (tag.equals("download")) {
            AdManager.fetchInterstitialAd(false);
        }
    }
}

/*
 * Listener for an interstitial ad that reports results to InsertAdHelper. An error runs the
 * owner's failure handling, records the reason in the bid pool and sends a failed exposure. A load
 * is handed to the owner, and a show sends a success exposure. A close goes through
 * IntentNavigator, and a click hides the full-screen view, reports the click and notifies the
 * caller.
 */
package com.zalratec.utils;

import android.view.View;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.callback.AdActionCallback;
import com.ixneren.ads.utils.AdvertTracker;
import com.ixneren.reader.ui.IntentNavigator;
import ads.sdk.core.loader.interstitial.InterstitialListener;
import app.ad.pool.AdBidManager;

class InterstitialAdListener4 implements InterstitialListener {
    final InsertAdHelper owner;
    final AdvertData advertData;
    final AdActionCallback callback;

    InterstitialAdListener4(InsertAdHelper owner, AdvertData advertData, AdActionCallback callback) {
        this.owner = owner;
        this.advertData = advertData;
        this.callback = callback;
    }

    @Override
    public void onError(Object... params) {
        // params[0] is the reason here, while some other listeners read params[1]. It is cast to
        // String for the exposure extras.
        InsertAdHelper.onAdRequestFailed(owner, advertData.getAdId(), advertData);
        // The bid pool for the ad's real id records failure kind 2, with a message naming the SDK
        // id and the reason.
        AdBidManager.getPool(advertData.getAdvRealId()).recordFailure(2, advertData.getSdkId() + "广告返回失败，原因：" + params[0] + "。");
        InsertAdHelper.reportAdNamedExposure(owner, advertData, advertData.getSdkId(), 0, new String[]{(String) params[0]});
    }

    @Override
    public void onLoaded(Object... params) {
        // A load only hands off to the owner; the exposure is sent from onShow.
        InsertAdHelper.onAdReturned(owner, advertData);
    }

    @Override
    public void onShow(Object... params) {
        // The SDK id is passed as the name for the exposure, with one empty extra.
        InsertAdHelper.reportAdNamedExposure(owner, advertData, advertData.getSdkId(), 1, new String[]{""});
    }

    @Override
    public void onClose() {
        IntentNavigator.handleAdClick(owner.activity, owner.adSlot, advertData);
    }

    @Override
    public <T> void onClicked(T data) {
        if (owner.fullscreenView != null) {
            // The full-screen view is hidden before the click is reported, and only if the owner
            // has one.
            owner.fullscreenView.setVisibility(View.GONE);
        }
        AdvertTracker.reportClick(owner.activity, owner.adSlot, advertData);
        if (callback != null) {
            callback.onAdClicked();
        }
    }
}

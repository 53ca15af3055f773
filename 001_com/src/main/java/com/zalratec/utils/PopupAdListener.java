/*
 * Listener for a popup ad that reports results to InsertAdHelper. An error runs the owner's
 * failure handling, records the reason in the bid pool and sends a failed popup exposure. A load
 * is handed to the owner, and a show sends a success exposure. A close goes through
 * IntentNavigator, and a click reports the click and notifies the caller.
 */
package com.zalratec.utils;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.callback.AdActionCallback;
import com.ixneren.ads.utils.AdvertTracker;
import com.ixneren.reader.ui.IntentNavigator;
import ads.sdk.core.loader.popup.PopupListener;
import app.ad.pool.AdBidManager;

class PopupAdListener implements PopupListener {
    final InsertAdHelper owner;
    final AdvertData advertData;
    final AdActionCallback callback;

    PopupAdListener(InsertAdHelper owner, AdvertData advertData, AdActionCallback callback) {
        this.owner = owner;
        this.advertData = advertData;
        this.callback = callback;
    }

    @Override
    public void onError(Object... params) {
        // Owner failure handling runs first, then the bid pool records failure kind 2, and last
        // the failed exposure is sent.
        InsertAdHelper.onAdRequestFailed(owner, advertData.getAdId(), advertData);
        AdBidManager.getPool(advertData.getAdvRealId()).recordFailure(2, advertData.getSdkId() + "广告返回失败，原因：" + params[0] + "。");
        // params[0] is cast to String and carried as the only exposure extra; a non-String value
        // would throw.
        InsertAdHelper.reportPopupExposure(owner, advertData, advertData.getSdkId(), 0, new String[]{(String) params[0]});
    }

    @Override
    public void onLoaded(Object... params) {
        // A load only notifies the owner; the exposure comes from onShow.
        InsertAdHelper.onAdReturned(owner, advertData);
    }

    @Override
    public void onShow(Object... params) {
        // The success exposure uses the SDK id as its name and one empty extra.
        InsertAdHelper.reportPopupExposure(owner, advertData, advertData.getSdkId(), 1, new String[]{""});
    }

    @Override
    public void onClose() {
        IntentNavigator.handleAdClick(owner.activity, owner.adSlot, advertData);
    }

    @Override
    public <T> void onClicked(T data) {
        // Unlike the interstitial listener, a click here leaves the full-screen view as it is.
        AdvertTracker.reportClick(owner.activity, owner.adSlot, advertData);
        if (callback != null) {
            callback.onAdClicked();
        }
    }
}

/*
 * Listener for an ad shown through the HP close-listener interface. It reports results to
 * InsertAdHelper. An error hides the close image, runs the owner's failure handling and records
 * the reason in the bid pool; it sends no exposure. A load goes to the owner, and a show sends a
 * success exposure. A close opens the slot's ad URL. A click hides the full-screen view, then
 * reports and logs the click and notifies the caller.
 */
package com.zalratec.utils;

import android.view.View;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.callback.AdActionCallback;
import com.ixneren.ads.utils.AdvertTracker;
import com.ixneren.reader.ui.IntentNavigator;
import app.ad.pool.AdBidManager;
import app.ad.hp.HpAdCloseListener;

class SplashAdListener4 implements HpAdCloseListener {
    final InsertAdHelper owner;
    final AdvertData advertData;
    final AdActionCallback callback;

    SplashAdListener4(InsertAdHelper owner, AdvertData advertData, AdActionCallback callback) {
        this.owner = owner;
        this.advertData = advertData;
        this.callback = callback;
    }

    @Override
    public void onError(Object... params) {
        // Hides the close image first, if it has been set up.
        if (owner.closeImage != null) {
            owner.closeImage.setVisibility(View.GONE);
        }
        // Unlike the interstitial and popup listeners, no failed exposure is sent here.
        InsertAdHelper.onAdRequestFailed(owner, advertData.getAdId(), advertData);
        // params[1] is the reason, so the SDK must pass at least two values to this callback.
        AdBidManager.getPool(advertData.getAdvRealId()).recordFailure(2, advertData.getSdkId() + "广告返回失败，原因：" + params[1] + "。");
    }

    @Override
    public void onLoaded(Object... params) {
        InsertAdHelper.onAdReturned(owner, advertData);
    }

    @Override
    public void onShow(Object... params) {
        // The exposure is sent with an empty extras array, not with one empty string.
        InsertAdHelper.reportHpExposure(owner, advertData, advertData.getSdkId(), 1, new String[0]);
    }

    @Override
    public void onClose() {
        // A close opens the ad URL for the owner's slot through IntentNavigator rather than
        // calling handleAdClick.
        IntentNavigator.openAdUrl(owner.activity, owner.adSlot);
    }

    @Override
    public <T> void onClicked(T data) {
        if (owner.fullscreenView != null) {
            owner.fullscreenView.setVisibility(View.GONE);
        }
        AdvertTracker.reportClick(owner.activity, owner.adSlot, advertData);
        // Besides the click report, the SDK response is logged with code 6, whatever the logging
        // setting.
        AdvertTracker.logSdkResponse(advertData.getAdvId(), advertData.getSdkId(), 6, null);
        if (callback != null) {
            // The caller is told last, and only if it gave a callback.
            callback.onAdClicked();
        }
    }
}

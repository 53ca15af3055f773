/*
 * Forwards OppoCloseListener events for one advert in an InsertAdHelper. On failure it hides the
 * close image, marks the advert failed and records args[1] in the bid pool, with no point-tracker
 * or layout reports. Load hands the advert back; show sends an SDK event with an empty array;
 * close opens the ad URL for the helper's slot. Click hides clickView, reports the click, logs 6
 * with the SDK id and notifies the callback.
 */
package com.zalratec.utils;

import android.view.View;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.callback.AdActionCallback;
import com.ixneren.ads.utils.AdvertTracker;
import com.ixneren.reader.ui.IntentNavigator;

import app.ad.pool.AdBidManager;
import app.ad.oppo.OppoCloseListener;

class SdkAdCallback implements OppoCloseListener {

    final InsertAdHelper owner;
    final AdvertData advert;
    final AdActionCallback listener;

    SdkAdCallback(InsertAdHelper helper, AdvertData advert, AdActionCallback callback) {
        this.owner = helper;
        this.advert = advert;
        this.listener = callback;
    }

    @Override
    public void onAdFailed(Object... args) {
        if (owner.closeImage != null) {
            owner.closeImage.setVisibility(View.GONE);
        }
        InsertAdHelper.reportAdFailed(owner, advert.getAdId(), advert);
        // Only args[1] is read, so the SDK must supply at least two arguments on failure.
        AdBidManager.getPool(advert.getAdvRealId())
                .recordFailure(2, advert.getSdkId() + "广告返回失败，原因：" + args[1] + "。");
    }

    @Override
    public void onAdLoaded(Object... args) {
        InsertAdHelper.onAdReturned(this.owner, this.advert);
    }

    @Override
    public void onAdShow(Object... args) {
        InsertAdHelper.reportAdSdkEvent(owner, this.advert, this.advert.getSdkId(), 1, new String[0]);
    }

    @Override
    public void onAdClose() {
        IntentNavigator.openAdUrl(owner.activity, owner.adSlot);
    }

    @Override
    public <T> void onAdClick(T ad) {
        if (owner.clickView != null) {
            owner.clickView.setVisibility(View.GONE);
        }
        AdvertTracker.reportClick(owner.activity, owner.adSlot, this.advert);
        AdvertTracker.logSdkResponse(this.advert.getAdvId(), this.advert.getSdkId(), 6, null);
        if (listener != null) {
            listener.onAdClicked();
        }
    }
}

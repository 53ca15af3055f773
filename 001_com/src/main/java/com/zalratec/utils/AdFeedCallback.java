/*
 * Bridges one feed SDK ad for an InsertAdHelper slot. A failure frees the slot, records the reason
 * in the bid pool under type 2 and reports it through reportAdClick with value 0. A load calls
 * onAdReturned, and an exposure reports value 1. Close goes to handleAdClick, and a click is
 * tracked and forwarded to the optional callback.
 */
package com.zalratec.utils;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.callback.AdClickCallback;
import com.ixneren.ads.utils.AdvertTracker;
import com.ixneren.reader.ui.IntentNavigator;

import app.ad.pool.AdBidManager;
import ads.jd.JdCloseListener;

class AdFeedCallback implements JdCloseListener {

    final InsertAdHelper slot;
    final AdvertData advert;
    final AdClickCallback listener;

    AdFeedCallback(InsertAdHelper slot, AdvertData advert, AdClickCallback listener) {
        this.slot = slot;
        this.advert = advert;
        this.listener = listener;
    }

    @Override
    public void onFailed(Object... objList) {
        // The slot's failure path runs before the pool record and the report, so it happens even
        // if reading the reason throws.
        InsertAdHelper.onAdRequestFailed(slot, advert.getAdId(), advert);
        AdBidManager.getPool(advert.getAdvRealId()).recordFailure(2,  advert.getSdkId()+ "广告返回失败，原因："
                +String.valueOf(objList[0]) +"。");
        // Unlike the String.valueOf above, this cast needs objList[0] to be a String or null.
        InsertAdHelper.reportAdClick(slot, advert, 0,
                (String) objList[0]);
    }

    @Override
    public void onLoaded(Object... objList) {
        InsertAdHelper.onAdReturned(slot, advert);
    }

    @Override
    public void onExposed(Object... objList) {
        // An exposure is reported through the same method as a failure, with 1 and an empty
        // reason.
        InsertAdHelper.reportAdClick(slot, advert, 1, "");
    }

    @Override
    public void onClose() {
        // Closing hands the advert to handleAdClick.
        IntentNavigator.handleAdClick(slot.activity, slot.adSlot, advert);
    }

    @Override
    public <T> void onClicked(T t) {
        // The click is reported before the optional listener is notified.
        AdvertTracker.reportClick(slot.activity, slot.adSlot, advert);
        if (listener != null) {
            listener.onAdClicked();
        }
    }
}

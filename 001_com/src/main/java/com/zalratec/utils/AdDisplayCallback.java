/*
 * Bridges one splash-type SDK ad for an InsertAdHelper slot. A failure hides the close image,
 * reports a failed exposure with the reason, frees the slot, sends the reason to AdPointTracker
 * and records it in the bid pool. A load calls onAdReturned and exposure reports success. Close
 * goes to handleAdClick, and a click is tracked and forwarded to the optional callback.
 */
package com.zalratec.utils;

import android.view.View;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.callback.AdClickCallback;
import com.ixneren.ads.utils.AdvertTracker;
import com.ixneren.ads.utils.point.AdPointTracker;
import com.ixneren.reader.ui.IntentNavigator;

import app.ad.pool.AdBidManager;
import app.ad.sdk.loader.splash.SplashAdListener;

class AdDisplayCallback implements SplashAdListener {

    final InsertAdHelper slot;
    final AdvertData advert;
    final AdClickCallback listener;

    AdDisplayCallback(InsertAdHelper slot, AdvertData advert, AdClickCallback listener) {
        this.slot = slot;
        this.advert = advert;
        this.listener = listener;
    }

    @Override
    public void onFailed(Object... objList) {
        // Every later step reads objList[0], so onFailed needs at least one argument. A null
        // reason becomes "null" through concatenation.
        slot.closeImage.setVisibility(View.GONE);
        InsertAdHelper.reportAdBoolExposure(slot, advert, false, 0, objList[0]+"");
        // The slot's failure path runs before the tracker and pool calls. Only the tracker call is
        // guarded against exceptions.
        InsertAdHelper.onAdRequestFailed(slot, advert.getAdId(), advert);
        try {
            AdPointTracker.getInstance().report(objList[0]+"", slot.adSlot, advert.getPostId(), advert.getAdName(),
                    advert.getSdkId(), advert.getAdName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The pool message embeds the same reason text, under pool type 2.
        AdBidManager.getPool(advert.getAdvRealId()).recordFailure(2,  advert.getSdkId()+ "广告返回失败，原因："
                +objList[0]+"。");
    }

    @Override
    public void onLoaded(Object... objList) {
        InsertAdHelper.onAdReturned(slot, advert);
    }

    @Override
    public void onExposed(Object... objList) {
        // Exposure is reported as success, with true, 1 and an empty reason.
        InsertAdHelper.reportAdBoolExposure(slot, advert, true, 1, "");
    }

    @Override
    public void onClose() {

        // Closing the ad hands it to IntentNavigator.handleAdClick with the slot's activity and
        // position.
        IntentNavigator.handleAdClick(slot.activity, slot.adSlot, advert);
    }

    @Override
    public <T> void onClicked(T t) {
        AdvertTracker.reportClick(slot.activity, slot.adSlot, advert);
        if (listener != null) {
            listener.onAdClicked();
        }
    }
}

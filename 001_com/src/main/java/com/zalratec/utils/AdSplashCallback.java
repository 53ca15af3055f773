/*
 * Bridges one splash-style SDK ad for an InsertAdHelper slot. A failure frees the slot and then
 * records the reason in the bid pool and reports it with value 0. A load may reset the advert's
 * acs from the SDK's first argument before onAdReturned. An exposure reports value 1. Close goes
 * to handleAdClick, and a click hides the click view, is tracked and reaches the optional
 * callback.
 */
package com.zalratec.utils;

import android.view.View;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.callback.AdClickCallback;
import com.ixneren.ads.utils.AdvertTracker;
import com.ixneren.reader.ui.IntentNavigator;

import app.ad.pool.AdBidManager;
import app.ad.topon.ToponListener;

class AdSplashCallback implements ToponListener {

    final InsertAdHelper slot;
    final AdvertData advert;
    final AdClickCallback listener;

    AdSplashCallback(InsertAdHelper slot, AdvertData advert, AdClickCallback listener) {
        this.slot = slot;
        this.advert = advert;
        this.listener = listener;
    }

    @Override
    public void onFailed(Object... objList) {
        // The failure path runs outside the try, so it is reached even when the reason can't be
        // read. An empty array skips both calls below, and a non-String reason skips only the
        // report.
        InsertAdHelper.onAdRequestFailed(slot, advert.getAdId(), advert);
        try {
            AdBidManager.getPool(advert.getAdvRealId()).recordFailure(2,  advert.getSdkId()+ "广告返回失败，原因："
                    +String.valueOf(objList[0]) +"。");
            InsertAdHelper.reportAdEvent(slot,advert, 0, (String) objList[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoaded(Object... objList) {
        try {
            if (objList != null && objList.length > 0){
                // A null or non-Boolean first argument throws here. The exception is printed, acs
                // keeps its value and onAdReturned still runs.
                boolean useCustomSkip = (boolean) objList[0];
                //首个参数为 true 时 acs 置为 -1，否则保持原值
                int acs =  useCustomSkip ? -1 : advert.getAcs();
                advert.setAcs(acs);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        InsertAdHelper.onAdReturned(slot, advert);
    }

    @Override
    public void onExposed(Object... objList) {
        // An exposure is reported as success with value 1 and an empty reason.
        InsertAdHelper.reportAdEvent(slot, advert, 1, "");
    }

    @Override
    public void onClose() {
        // Closing the ad goes through handleAdClick.
        IntentNavigator.handleAdClick(slot.activity, slot.adSlot, advert);
    }

    @Override
    public <T> void onClicked(T t) {
        // Hides the click view before the click report, when the slot has one.
        if (slot.clickView != null) {
            slot.clickView.setVisibility(View.GONE);
        }
        AdvertTracker.reportClick(slot.activity, slot.adSlot, advert);
        if (listener != null) {
            listener.onAdClicked();
        }
    }

    /**
     * Visibility changes and results from the SDK are ignored.
     */
    @Override
    public void onVisibilityChange(boolean isVisible) {

    }

    @Override
    public void onResult(Object entity) {

    }
}

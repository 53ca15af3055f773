/*
 * Receives MtCloseListener events for one advert loaded into an InsertAdHelper and forwards them
 * to the helper's static report methods, the tracking singletons and the bid pool. On failure it
 * hides the close image, reports the layout and failure events, logs the load failure and records
 * it in the pool keyed by the advert's real id. On load it stores the SDK's name for the ad and
 * hands the advert back to the helper. Show, close and click each report or navigate.
 */
package com.zalratec.utils;

import android.view.View;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.callback.AdActionCallback;
import com.ixneren.ads.utils.AdvertTracker;
import com.ixneren.ads.utils.point.AdPointTracker;
import com.ixneren.reader.ui.IntentNavigator;

import app.ad.pool.AdBidManager;
import app.ad.mt.MtCloseListener;

class ApkAdCallback implements MtCloseListener {

    final InsertAdHelper owner;
    final AdvertData advert;
    final AdActionCallback listener;

    ApkAdCallback(InsertAdHelper helper, AdvertData advert, AdActionCallback callback) {
        this.owner = helper;
        this.advert = advert;
        this.listener = callback;
    }

    @Override
    public void onAdFailed(Object... args) {
        if (owner.closeImage != null) {
            owner.closeImage.setVisibility(View.GONE);
        }
        // Both the failure and load callbacks read args[1], so the SDK must pass at least two
        // arguments. The second argument is the failure reason here and the ad name in onAdLoaded.
        InsertAdHelper.reportAdLayoutEvent(owner, advert, owner.adLayout, false, 0,
                args[1].toString());
        InsertAdHelper.reportAdFailed(owner, advert.getAdId(), advert);
        try {
            AdPointTracker.getInstance()
                    .reportLoadFail(args[1].toString(), owner.adSlot, advert.getPostId()
                            , advert.getAdName(), advert.getSdkId(), advert.getAdName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        AdBidManager.getPool(advert.getAdvRealId())
                .recordFailure(2, advert.getSdkId() + "广告返回失败，原因：" + args[1] + "。");
    }

    @Override
    public void onAdLoaded(Object... args) {
        advert.setAdRealName(args[1].toString());
        InsertAdHelper.onAdReturned(owner, advert);

    }

    @Override
    public void onAdShow(Object... args) {
        InsertAdHelper.reportAdLayoutEvent(owner, advert, owner.adLayout, true, 1, "");

    }

    @Override
    public void onClose() {
        IntentNavigator.handleAdClick(owner.activity, owner.adSlot, advert);
    }

    @Override
    public <T> void onAdClick(T t) {
        AdvertTracker.reportClick(owner.activity, owner.adSlot, advert);
        if (listener != null) {
            listener.onAdClicked();
        }
    }
}

/*
 * Handles ToutiaoCloseListener events for one advert in an InsertAdHelper. On failure it reports a
 * slot event with no slot and an error type, marks the advert failed, logs the load failure and
 * records it in the bid pool. On load it logs success to the point tracker before handing the
 * advert back. Show reports a slot event with the helper's slot; close navigates; click reports
 * and notifies the callback. Render results are ignored.
 */
package com.zalratec.utils;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.callback.AdActionCallback;
import com.ixneren.ads.utils.AdvertTracker;
import com.ixneren.ads.utils.point.AdPointTracker;
import com.ixneren.reader.ui.IntentNavigator;

import app.ad.pool.AdBidManager;
import app.ad.toutiao.ToutiaoCloseListener;

class FeedAdCallback implements ToutiaoCloseListener {

    final InsertAdHelper owner;
    final AdvertData advert;
    final AdActionCallback listener;

    FeedAdCallback(InsertAdHelper helper, AdvertData advert, AdActionCallback callback) {
        this.owner = helper;
        this.advert = advert;
        this.listener = callback;
    }

    @Override
    public void onAdFailed(Object... args) {
        InsertAdHelper.reportAdSlotEvent(owner, null, advert,
                0, "errortype:1", "sdkre:" + args[1]);
        InsertAdHelper.reportAdFailed(owner, advert.getAdId(), advert);
        try {
            AdPointTracker.getInstance()
                    .reportLoadFail((String) args[1], owner.adSlot, advert.getPostId()
                            , advert.getAdName(), advert.getSdkId(), advert.getAdName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        AdBidManager.getPool(advert.getAdvRealId())
                .recordFailure(2, advert.getSdkId() + "广告返回失败，原因：" + args[1] + "。");
    }

    @Override
    public void onAdLoaded(Object... args) {
        try {
            AdPointTracker.getInstance().reportLoadSuccess(owner.adSlot, advert.getPostId(), advert.getAdName(), advert.getSdkId(), "头条");
        } catch (Exception e) {
            e.printStackTrace();
        }
        InsertAdHelper.onAdReturned(owner, advert);
    }

    @Override
    public void onAdShow(Object... args) {
        InsertAdHelper.reportAdSlotEvent(owner, owner.adSlot, advert, 1, "");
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

    @Override
    public void onRenderSuccess() {

    }

    @Override
    public void onRenderFail() {

    }
}

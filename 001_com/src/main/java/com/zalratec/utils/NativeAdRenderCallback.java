/*
 * Handles ToutiaoRenderListener events for one advert in an InsertAdHelper. On load it sets the
 * helper's forceShow flag before handing the advert back. Show and failure send slot events the
 * same way FeedAdCallback does. Both onError and onAdClick end by notifying the optional
 * AdActionCallback, and the two render callbacks do nothing.
 */
package com.zalratec.utils;

import android.view.View;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.callback.AdActionCallback;
import com.ixneren.ads.utils.AdvertTracker;
import com.ixneren.ads.utils.point.AdPointTracker;
import com.ixneren.reader.ui.IntentNavigator;

import app.ad.pool.AdBidManager;
import app.ad.toutiao.ToutiaoRenderListener;

class NativeAdRenderCallback implements ToutiaoRenderListener {

    final InsertAdHelper owner;
    final AdvertData advert;
    final AdActionCallback listener;

    NativeAdRenderCallback(InsertAdHelper helper, AdvertData advert, AdActionCallback callback) {
        this.owner = helper;
        this.advert = advert;
        this.listener = callback;
    }

    @Override
    public void onAdLoaded(Object... args) {
        // forceShow is set before onAdReturned, so the helper already sees it when it receives the
        // advert.
        owner.forceShow = true;
        InsertAdHelper.onAdReturned(owner, advert);
    }

    @Override
    public void onAdShow(Object... args) {
        InsertAdHelper.reportAdSlotEvent(owner, owner.adSlot, advert, 1, "");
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
    public void onError(int code, String msg) {
        // An error takes the navigation path that the other callbacks use for onClose, then
        // notifies the listener as a click does.
        IntentNavigator.handleAdClick(owner.activity, owner.adSlot, advert);
        if (listener != null) {
            listener.onAdClicked();
        }
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {

    }

    @Override
    public void onRenderFail(View view, String msg, int code) {

    }

    @Override
    public <T> void onAdClick(T t) {
        AdvertTracker.reportClick(owner.activity, owner.adSlot, advert);
        if (listener != null) {
            listener.onAdClicked();
        }
    }
}

/*
 * Forwards AdSdkListener events for one advert in an InsertAdHelper to the helper's view-event and
 * failure reports, the point tracker and the bid pool. It follows ApkAdCallback with three
 * differences: the shown ad view arrives in onAdShow as args[0], the loaded name is args[0] rather
 * than args[1], and a click also hides the helper's clickView.
 */
package com.zalratec.utils;

import android.view.View;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.callback.AdActionCallback;
import com.ixneren.ads.utils.AdvertTracker;
import com.ixneren.ads.utils.point.AdPointTracker;
import com.ixneren.reader.ui.IntentNavigator;

import app.ad.pool.AdBidManager;
import app.ad.core.sdk.download.AdSdkListener;

class DownloadAdCallback implements AdSdkListener {

    final InsertAdHelper owner;
    final AdvertData advert;
    final AdActionCallback listener;

    DownloadAdCallback(InsertAdHelper helper, AdvertData advert, AdActionCallback callback) {
        this.owner = helper;
        this.advert = advert;
        this.listener = callback;
    }

    @Override
    public void onAdFailed(Object... args) {
        owner.closeImage.setVisibility(View.GONE);
        // The failure report passes no view. The reason is args[1], so at least two arguments are
        // expected.
        InsertAdHelper.reportAdViewEvent(owner, advert, null, false, 0, args[1].toString());
        InsertAdHelper.reportAdFailed(owner, advert.getAdId(), advert);
        try {
            // An exception inside the point tracker is printed and swallowed, so the pool failure
            // below is still recorded.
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
        advert.setAdRealName(args[0].toString());
        InsertAdHelper.onAdReturned(owner, advert);
    }

    @Override
    public void onAdShow(Object... args) {
        // args[0] is cast to View, so the SDK must pass the shown view first.
        InsertAdHelper.reportAdViewEvent(owner, advert, (View) args[0], true, 1, "");
    }

    @Override
    public void onClose() {
        IntentNavigator.handleAdClick(owner.activity, owner.adSlot, advert);
    }

    @Override
    public <T> void onAdClick(T t) {
        if (owner.clickView != null) {
            owner.clickView.setVisibility(View.GONE);
        }
        AdvertTracker.reportClick(owner.activity, owner.adSlot, advert);
        if (listener != null) {
            listener.onAdClicked();
        }
    }
}

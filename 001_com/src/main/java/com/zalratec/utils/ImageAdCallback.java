/*
 * Handles SongshuCloseListener events for one advert in an InsertAdHelper. It reports through the
 * helper's named-event and failure methods, the point tracker and the bid pool. Both the failure
 * reason and the loaded ad name are read from args[0], so a single argument is enough.
 */
package com.zalratec.utils;

import android.view.View;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.callback.AdActionCallback;
import com.ixneren.ads.utils.AdvertTracker;
import com.ixneren.ads.utils.point.AdPointTracker;
import com.ixneren.reader.ui.IntentNavigator;

import app.ad.pool.AdBidManager;
import app.ad.songshu.SongshuCloseListener;

class ImageAdCallback implements SongshuCloseListener {

    final InsertAdHelper owner;
    final AdvertData advert;
    final AdActionCallback listener;

    ImageAdCallback(InsertAdHelper helper, AdvertData advert, AdActionCallback callback) {
        this.owner = helper;
        this.advert = advert;
        this.listener = callback;
    }

    @Override
    public void onAdFailed(Object... args) {
        // The close image is hidden on failure, so no close control stays visible for the failed
        // advert.
        if (owner.closeImage != null) {
            owner.closeImage.setVisibility(View.GONE);
        }
        // The failure report passes false, 0 and the reason; onAdShow sends true, 1 and an empty
        // message.
        InsertAdHelper.reportAdNamedEvent(owner, advert, false, 0, args[0].toString());
        InsertAdHelper.reportAdFailed(owner, advert.getAdId(), advert);
        try {
            AdPointTracker.getInstance()
                    .reportLoadFail(args[0].toString(), owner.adSlot, advert.getPostId()
                            , advert.getAdName(), advert.getSdkId(), advert.getAdName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        AdBidManager.getPool(advert.getAdvRealId())
                .recordFailure(2, advert.getSdkId() + "广告返回失败，原因：" + args[0] + "。");
    }

    @Override
    public void onAdLoaded(Object... args) {
        advert.setAdRealName(args[0].toString());
        // The real name is stored on the advert before the helper receives it, so onAdReturned
        // already sees it.
        InsertAdHelper.onAdReturned(owner, advert);
    }

    @Override
    public void onAdShow(Object... args) {
        InsertAdHelper.reportAdNamedEvent(owner, advert, true, 1, "");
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

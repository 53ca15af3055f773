/*
 * Receives NativeAdCallback results for one advert in an InsertAdHelper. A non-null NatiAd updates
 * the helper's index and the advert's name, may start a native video, is offered to the bid pool
 * as an AdItem and is handed back to the helper. A null result, or onFail, is reported as a native
 * error, a failure, a point-tracker load failure and a pool failure.
 */
package com.zalratec.utils;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.callback.AdActionCallback;
import com.ixneren.ads.utils.point.AdPointTracker;
import com.fenvozo.ffmob.model.NatiAd;
import com.fenvozo.ffmob.nativead.NativeAdCallback;

import app.ad.pool.AdBidManager;
import app.ad.pool.AdItem;

class NativeAdLoadListener implements NativeAdCallback {

    final InsertAdHelper owner;
    final AdvertData advert;
    final AdActionCallback listener;

    NativeAdLoadListener(InsertAdHelper helper, AdvertData advert, AdActionCallback callback) {
        this.owner = helper;
        this.advert = advert;
        this.listener = callback;
    }

    @Override
    public void onAdLoaded(NatiAd data) {
        // When the activity is gone or finishing, the result is dropped and nothing is reported.
        if (owner.activity == null || owner
                .activity.isFinishing()) {
            return;
        }
        if (data != null) {
            owner.currentIndex = data.getUpAndDown();
            advert.setAdRealName(data.getName());
            if (advert.getShowType() == 3) {
                InsertAdHelper.showNativeVideoAd(owner, advert, data, listener);
            }
            // The blocked check reads the pool keyed by the helper's adSlot, while the item goes
            // to the pool keyed by the advert's child id.
            if (!AdBidManager.getPool(owner.adSlot).isBlocked()) {
                AdItem item = new AdItem();
                item.setAdId(advert.getSdkId());
                item.setPrice(advert.getPrice());
                // A negative SDK price falls back to the advert's price. For example, an SDK price
                // of -1 with an advert price of 50 gives a bid price of 50; a price of 0 or more
                // is kept.
                item.setBidPrice(data.getPrice() < 0 ? advert.getPrice() : data
                        .getPrice());
                item.setAdObject(advert);
                item.setAdType(advert.getIsBid());
                item.setPayload(data);
                // The template flag is true only for tmid "17" or "32".
                item.setTemplateFlag(data.getTmid().equals("17") || data.getTmid()
                        .equals("32"));
                AdBidManager.getPool(advert.getAdvChildId()).offer(item);
            }
            InsertAdHelper.onAdReturned(owner, advert);
        } else {
            // A null payload is reported as error type 2 with SDK reason 0 and the flag true.
            // onFail uses type 1, the SDK message and false.
            InsertAdHelper.reportNativeError(owner, null, null, true, advert
                    , 0, "errortype:2", "sdkre:0");
            AdBidManager.getPool(advert.getAdvRealId())
                    .recordFailure(2, advert.getSdkId() + "广告返回失败，原因：返回类为空。");
            InsertAdHelper.reportAdFailed(owner, advert.getAdId(), advert);
            try {
                AdPointTracker.getInstance()
                        .reportLoadFail("素材返回空", owner.adSlot, advert.getPostId()
                                , advert.getAdName(), advert.getSdkId(), advert.getAdName());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFail(int code, String msg) {
        InsertAdHelper.reportNativeError(owner, null, null, false, advert, 0,
                "errortype:1", "sdkre:" + msg);
        InsertAdHelper.reportAdFailed(owner, advert.getAdId(), advert);
        try {
            AdPointTracker.getInstance().reportLoadFail(msg, owner.adSlot, advert.getPostId()
                    , advert.getAdName(), advert.getSdkId(), advert.getAdName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        AdBidManager.getPool(advert.getAdvRealId())
                .recordFailure(2, advert.getSdkId() + "广告返回失败，原因：" + msg + "。");
    }
}

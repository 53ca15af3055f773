/*
 * Bidding host for the insert ad slot. startBidding ties each child AdvertData to the parent by
 * copying the child pool key, the real id and the id, sets the batch size, and shows the child
 * through NativeAdController.showAdWithState with the shared AdActionCallback. showBid takes the
 * winner, rekeys it and offers it to the pool keyed by getAdvRealId. It then writes a code-3
 * summary covering the winner and every child item and passes the outcome to whichever reader
 * insert view is the controller's container. showMessage forwards text to the SDK response log;
 * the round hooks do nothing.
 */
package com.zalratec.utils;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.callback.AdActionCallback;
import com.ixneren.ads.utils.AdvertTracker;
import com.common.libraries.log.DebugLog;
import com.zalratec.view.ReaderFirstInsertView;
import com.zalratec.view.ReaderInsertView;

import app.ad.pool.AdBidManager;
import app.ad.pool.AdItem;
import app.ad.pool.api.BiddingHost;
import app.ad.pool.api.ProgressListener;

import java.util.ArrayList;
import java.util.List;

class InsertCacheListener implements BiddingHost {
    final NativeAdController owner;
    final AdvertData advert;
    final AdActionCallback callback;

    InsertCacheListener(NativeAdController controller, AdvertData data, AdActionCallback callback) {
        owner = controller;
        advert = data;
        this.callback = callback;
    }

    @Override
    public void showBid(AdItem item) {
        AdvertData tempAdvertData = (AdvertData) item.getAdObject();
        // The original ad id is stored as the slot key before getAdId is overwritten with the main
        // SDK id; reversing these two lines would lose it.
        item.setSlotKey(item.getAdId());
        item.setAdId(tempAdvertData.getMainSdkId());
        AdBidManager.getPool(advert.getAdvRealId()).offer(item);
        StringBuffer endAdvLog = new StringBuffer();
        endAdvLog.append("当前缓存有:" + tempAdvertData.getSdkId() + "(" + tempAdvertData.getMainSdkId() + ")价格：" + tempAdvertData.getPrice() + "=----=");
        // The header, the winner line and one line per child item are appended to the same parent
        // pool in that order, and the closing winner line comes last.
        AdBidManager.getPool(advert.getAdvRealId()).recordFailure(3, "当前"+tempAdvertData.getMainSdkId()+"缓存有：");
        AdBidManager.getPool(advert.getAdvRealId()).recordFailure(3, tempAdvertData.getSdkId() + "(" + tempAdvertData.getMainSdkId() + ")价格：" + tempAdvertData.getPrice() + ",");
        // Child items are read with the same getAdvRealId key that startBidding builds.
        List<AdItem> tempAdSlotItems = AdBidManager.getPool(advert.getAdvRealId() + "_child" + advert.getSdkId()).getAds();
        for (AdItem tempAdSlotItem : tempAdSlotItems) {
            AdvertData childAdvertData = (AdvertData) tempAdSlotItem.getAdObject();
            endAdvLog.append(tempAdSlotItem.getAdId() + "(" + childAdvertData.getMainSdkId() + ")价格：" + tempAdSlotItem.getPriority() + "  \n\r");
            AdBidManager.getPool(advert.getAdvRealId()).recordFailure(3, tempAdSlotItem.getAdId() + "(" + childAdvertData.getMainSdkId() + ")价格：" + tempAdSlotItem.getPriority() + ",");
        }
        // The debug prefix uses getAdvId while the pools use getAdvRealId, so the two keys can
        // differ.
        DebugLog.debug("Alex", advert.getAdvId() + "child_" + advert.getSdkId() + endAdvLog.toString());
        AdBidManager.getPool(advert.getAdvRealId()).recordFailure(3, tempAdvertData.getMainSdkId() + "中竞价成功的是：" + tempAdvertData.getSdkId() + "(" + tempAdvertData.getMainSdkId() + ")价格：" + tempAdvertData.getPrice() + ".");
        // Only ReaderInsertView and ReaderFirstInsertView receive the outcome; any other container
        // type gets nothing.
        if (owner.container instanceof ReaderInsertView) {
            ((ReaderInsertView) owner.container).reportBidOutcome(item, advert.getAdvRealId() + "_child" + advert.getSdkId());
        } else if (owner.container instanceof ReaderFirstInsertView) {
            ((ReaderFirstInsertView) owner.container).reportBidOutcome(item, advert.getAdvRealId() + "_child" + advert.getSdkId());
        }

    }

    @Override
    public void startBidding(ArrayList<AdItem> mAdSlotItems, ProgressListener listener) {
        for (AdItem adSlotItem : mAdSlotItems) {
            DebugLog.debug("Alex", advert.getAdvId() + "child_请求广告：" + adSlotItem.getAdId() + "   价格是：" + adSlotItem.getPriority());
            AdvertData tempAdvertData = (AdvertData) adSlotItem.getAdObject();
            // The cycle count is copied only when a listener is supplied. With a null listener the
            // child keeps whatever cycle count it already had.
            if (listener != null) {
                tempAdvertData.setCycleCount(AdBidManager.getPool(advert.getAdvRealId() + "_child" + advert.getSdkId()).getCycleCount());
            }
            // For example, real id 30 and sdk id 5 give the child pool key "30_child5", the key
            // that showBid reads back.
            tempAdvertData.setAdvChildId(advert.getAdvRealId() + "_child" + advert.getSdkId());
            tempAdvertData.setAdvRealId(advert.getAdvRealId());
            tempAdvertData.setAdvId(advert.getAdvId());
            // requestCount is the batch size, so in a batch of two items each child gets 2.
            tempAdvertData.setRequestCount(mAdSlotItems.size());
            owner.showAdWithState(tempAdvertData, callback,1, listener);
        }
    }

    @Override
    public void showMessage(String message) {
        // Logged against the real id with an empty SDK id and code 6.
        AdvertTracker.logSdkResponse(advert.getAdvRealId(), "", 6, message);
    }

    @Override
    public void finishRound() {
    }

    @Override
    public void notifyRound(int round) {
    }

    @Override
    public void nextRound() {
    }
}

/*
 * Bidding callbacks for the interstitial position. startBidding requests each item through
 * InsertAdManager.requestSdkAd, and showBid offers the winner back to the position's pool instead
 * of displaying it. nextRound only logs that the interstitial is closed, and it is also called at
 * the start of bidding and at round end. notifyRound reports the round number to statistics.
 */
package com.zalratec.view;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.reader.ui.util.StatisticsManager;
import com.common.libraries.log.DebugLog;

import app.ad.pool.AdBidManager;
import app.ad.pool.AdItem;
import app.ad.pool.api.BiddingHost;
import app.ad.pool.api.ProgressListener;

import java.util.ArrayList;

class InsertBiddingListener implements BiddingHost {

    final InsertAdManager manager;

    InsertBiddingListener(InsertAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void showMessage(String message) {
    }

    @Override
    public void nextRound() {
        DebugLog.log("Sam", "当前插页广告处于关闭状态");
    }

    @Override
    public void notifyRound(int round) {
        StatisticsManager.getInstance().report("", "2900", "7-33", "", "" + round);
    }

    @Override
    public void startBidding(ArrayList<AdItem> list, ProgressListener progressListener) {
        nextRound();
        for (AdItem adItem : list) {
            DebugLog.log("Sam", InsertAdManager.adPosId + "请求广告：" + adItem.getAdId() + "   价格是：" + adItem.getPriority());
            AdvertData advertData = (AdvertData) adItem.getAdObject();
            // Every item carries the batch size, for example 4 for a list of four.
            advertData.setRequestCount(list.size());
            manager.requestSdkAd((AdvertData) adItem.getAdObject(), 1, progressListener);
        }
    }

    @Override
    public void showBid(AdItem bidResult) {

        // The winner is not rendered here; it is only queued in the pool for adPosId.
        AdBidManager.getPool(InsertAdManager.adPosId).offer(bidResult);
    }

    @Override
    public void finishRound() {
        nextRound();
    }
}

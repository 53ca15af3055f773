/*
 * Bidding host for the reader's insert-page ad. It fires one request per candidate ad, reports
 * round progress to statistics and forwards the winning item to the insert view. Starting and
 * finishing a round both run nextRound, which logs and tells the book ad manager that the insert
 * slot is off.
 */
package com.zalratec.view;

import android.text.TextUtils;
import android.view.View;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.reader.ui.util.StatisticsManager;
import com.common.libraries.log.DebugLog;
import com.obsalio.bookreader.manager.vip.ReaderBookADManager;

import app.ad.pool.AdItem;
import app.ad.pool.api.BiddingHost;
import app.ad.pool.api.ProgressListener;

import java.util.ArrayList;

class ReaderInsertAdListener implements BiddingHost{
    final ReaderInsertView insertView;

    ReaderInsertAdListener(ReaderInsertView insertView) {
        this.insertView = insertView;
    }

    @Override
    public void showBid(AdItem item) {
        insertView.handleBidResult(item);
    }

    @Override
    public void showMessage(String msg) {
    }

    @Override
    public void nextRound() {
        DebugLog.log("Milo", "当前插页广告处于关闭状态");
        ReaderBookADManager.instance().adShowOperation("pager_number_insert", false, 0);
    }

    @Override
    public void startBidding(ArrayList<AdItem> list, ProgressListener listener) {
        insertView.coinText.setVisibility(View.GONE);
        nextRound();
        for (AdItem adItem : list) {
            DebugLog.log("Milo" + insertView.adId, insertView.adId + "" + adItem.getAdId()+ "" + adItem.getPriority());
            ((AdvertData) adItem.getAdObject()).setRequestCount(list.size());
            // seqFirstSdkId is set only while it is empty, so the earliest qualifying item in the
            // list keeps it.
            if (TextUtils.isEmpty(insertView.seqFirstSdkId) && adItem.getAdType() != 1 && adItem.getAdId().startsWith("")) {
                insertView.seqFirstSdkId = adItem.getAdId();
            }
            insertView.requestAd((AdvertData) adItem.getAdObject(), 1, listener);
        }
    }

    @Override
    public void notifyRound(int priority) {
        StatisticsManager.getInstance().report("", "2900", "7-33", "", priority + "");
    }

    @Override
    public void finishRound() {
        nextRound();
    }
}

/*
 * Connects the ad pool's bidding rounds to ReaderInsertView. startBidding hides the coin text,
 * reports the insert slot as not shown, then requests every candidate ad through the view with the
 * shared progress listener. showBid hands the winning item back to the view, finishRound repeats
 * the not-shown report, and notifyRound reports the countdown seconds.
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

 class InsertAdLoadListener implements BiddingHost {
     final ReaderInsertView insertView;

    InsertAdLoadListener(ReaderInsertView insertView) {
        this.insertView = insertView;
    }

    @Override
    public void showBid(AdItem result) {
        this.insertView.handleBidResult(result);
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void nextRound() {
        DebugLog.log("Tony", "当前插页广告处于关闭状态");
        ReaderBookADManager.instance().adShowOperation("pager_number_insert", false, 0);

    }

    @Override
    public void startBidding(ArrayList<AdItem> result, ProgressListener listener) {
        this.insertView.coinText.setVisibility(View.GONE);
        nextRound();
        for (AdItem re : result) {
            DebugLog.log("Tony" + insertView.adId, insertView.adId + "请求广告：" + re.getAdId() + "   价格是：" + re.getPriority());
            ((AdvertData) re.getAdObject()).setRequestCount(result.size());
            // 记下第一个类型不为1的TT广告sdkId
            if (TextUtils.isEmpty(insertView.seqFirstSdkId)) {
                // Set only while seqFirstSdkId is empty, so the first candidate that is not type 1
                // and starts with TT_ wins, and a value already set is not overwritten here.
                if (re.getAdType() != 1) {
                    if (re.getAdId().startsWith("TT_")) {
                        insertView.seqFirstSdkId = re.getAdId();
                    }
                }
            }
            // Every candidate's ad object must be an AdvertData, since it is cast both here and
            // for setRequestCount above.
            insertView.requestAd((AdvertData) re.getAdObject(), 1, listener);

        }


    }

    @Override
    public void finishRound() {
        this.nextRound();

    }

    @Override
    public void notifyRound(int countDownSecond) {
        StatisticsManager.getInstance().report("", "2900", "7-33", "", "" + countDownSecond);

    }
}

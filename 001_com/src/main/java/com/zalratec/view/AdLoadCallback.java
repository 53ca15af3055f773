/*
 * Handles ad events for a ReaderInsertView. A click records statistics and the click time, clears
 * the touched flag, and stores the ad's click prize on the coin text's tag when rewards are shown.
 * It then schedules DelayedClickRunnable to pay 500 ms later. A load error marks that no ad is
 * shown.
 */
package com.zalratec.view;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.callback.AdActionCallback;
import com.ixneren.reader.ui.util.StatisticsManager;

class AdLoadCallback implements AdActionCallback {
     final ReaderInsertView insertView;

    AdLoadCallback(ReaderInsertView insertView) {
        this.insertView = insertView;
    }

    @Override
    public void onAdClicked() {
        this.insertView.resumedFlag = true;
        StatisticsManager.getInstance().report(this.insertView.adId, "2900", "11-33", this.insertView.bgImageName, "" + this.insertView.currentAd.getId());
        this.insertView.rewardTime = System.currentTimeMillis();
        // DelayedClickRunnable pays only while touchedFlag is false, so it is reset here before
        // that delayed check runs.
        this.insertView.touchedFlag = false;
        if (this.insertView.rewardShowable) {
            this.insertView.coinText.setTag(Integer.valueOf(this.insertView.currentAd.getClickPrize()));
            StatisticsManager.getInstance().report(this.insertView.adId, "2900", "13-33", "", "" + this.insertView.currentAd.getId());
        }
        this.insertView.postDelayed(new DelayedClickRunnable(this), 500L);
    }

    @Override
    public void onAdData(AdvertData advertisement) {
    }

    @Override
    public void error() {
        this.insertView.noAdShown = true;
    }
}

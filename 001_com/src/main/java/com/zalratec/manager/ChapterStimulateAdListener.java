package com.zalratec.manager;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.AdManager.AdvertCallback;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.StatisticsManager;
import com.obsalio.bookreader.manager.vip.ReaderBookADManager;

class ChapterStimulateAdListener implements AdvertCallback {
    final ChapterStimulateAdManager manager;

    ChapterStimulateAdListener(ChapterStimulateAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdvert(AdvertData advertdata) {
        // Acts only on a visible ad while an account is present. Only "GG-117", the reward video
        // the top slot plays, is handled: it marks the top slot as shown and sends the slot's
        // tracking event (GG-84, as showRewardPopup reports it). Other ids are ignored.
        if (advertdata != null && advertdata.isVisiable() && GlobalApp.getInstance().getAccount() != null) {
            String advId = advertdata.getAdvId();
            switch (advId) {
                case "GG-117":
                    ReaderBookADManager.instance().adShowOperation("top", true, 0);
                    StatisticsManager.getInstance().trackAdEvent("GG-84", "2538", "1-1");
                    break;
                default:
                    break;
            }
        }
    }
}

/*
 * Routes one banner advert's SDK events back into the shared AdBannerUtil, with each callback
 * instance bound to a single AdvertData. On failure it reports and logs the first argument as
 * text, then passes the advert to doShowFail. On success it records the return and sends the
 * util's accumulated load failures, then calls doShowSuccess. A click is reported and another load
 * is requested.
 */
package com.zalratec.utils;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.utils.AdvertTracker;
import com.ixneren.reader.ui.IntentNavigator;
import com.ixneren.reader.ui.util.GlobalApp;

import app.ad.ubix.UbixAdCloseListener;

class AdvertCallback implements UbixAdCloseListener {
    final AdBannerUtil bannerUtil;
    final AdvertData advert;

    AdvertCallback(AdBannerUtil util, AdvertData data) {
        bannerUtil = util;
        advert = data;
    }

    @Override
    public void onFail(Object... objArr) {
        // objArr[0] + " " turns any first argument, even null, into text, and the same string
        // feeds both the report and the error log.
        bannerUtil.sendReportEvent(advert, 0, (objArr[0] + " "));
        bannerUtil.logRequestSDKError(advert, (objArr[0] + " "));
        bannerUtil.doShowFail(advert);
    }

    @Override
    public void onSuccess(Object... objArr) {
        if (GlobalApp.getInstance().isAlphaBuild()) {
            AdvertTracker.logSdkResponse(advert.getAdvId(), advert.getSdkId(), 3, null);
        }
        bannerUtil.adReturnSuccess(advert.getAdvId(), advert.getPostId(), advert.getAdName(), advert.getSdkId(), advert.getAdRealName(), advert.getAdId() + "", advert.getId() + "");
        // The util's mFailCount and failAdids are read at success time, so failures gathered
        // before this advert loaded are sent before doShowSuccess runs.
        AdvertTracker.reportLoadFailures(advert.getSdkId(), advert.getAdvId(), advert.getAdId(), bannerUtil.mFailCount, bannerUtil.failAdids);
        bannerUtil.doShowSuccess(advert);
    }

    @Override
    public void onShow(Object... objArr) {
        bannerUtil.sendReportEvent(advert, 1);
    }

    @Override
    public void onClose() {
        // The close event is handed to the navigator's ad click handling, using the util's
        // activity and mAdvId.
        IntentNavigator.handleAdClick(bannerUtil.mActivity, bannerUtil.mAdvId, advert);
    }

    @Override
    public <T> void onClick(T data) {
        AdvertTracker.reportClick(bannerUtil.mActivity, bannerUtil.mAdvId, advert);
        // Asks the util for the next load, passing 2000L as the delay argument.
        bannerUtil.doLoadAd(2000L);
    }
}

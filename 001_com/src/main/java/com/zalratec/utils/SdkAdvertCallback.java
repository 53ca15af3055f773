/*
 * Routes one banner advert's SdkCallback events into AdBannerUtil. Failures report and log the
 * first argument as text and end in doShowFail; successes record the return, send accumulated load
 * failures and end in doShowSuccess. A close runs ad click navigation and then the util's
 * onCloseClick, and a click is reported before another load is requested.
 */
package com.zalratec.utils;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.utils.AdvertTracker;
import com.ixneren.reader.ui.IntentNavigator;
import com.ixneren.reader.ui.util.GlobalApp;

import app.ad.sdk.loader.partner.SdkCallback;

class SdkAdvertCallback implements SdkCallback {
    final AdBannerUtil bannerUtil;
    final AdvertData advert;

    SdkAdvertCallback(AdBannerUtil util, AdvertData data) {
        bannerUtil = util;
        advert = data;
    }

    @Override
    public void onFail(Object... objArr) {
        // objArr[0] + " " yields text even for a null argument, and the same string is used for
        // both the report and the error log.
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
        // The failure counters are read at success time, so failures collected before this advert
        // loaded are sent first.
        AdvertTracker.reportLoadFailures(advert.getSdkId(), advert.getAdvId(), advert.getAdId(), bannerUtil.mFailCount, bannerUtil.failAdids);
        bannerUtil.doShowSuccess(advert);
    }

    @Override
    public void onShow(Object... objArr) {
        bannerUtil.sendReportEvent(advert, 1);
    }

    @Override
    public void onClose() {
        IntentNavigator.handleAdClick(bannerUtil.mActivity, bannerUtil.mAdvId, advert);
        // onCloseClick runs only after the navigation call has returned.
        bannerUtil.onCloseClick();
    }

    @Override
    public <T> void onClick(T data) {
        AdvertTracker.reportClick(bannerUtil.mActivity, bannerUtil.mAdvId, advert);
        // Requests the next load with 2000L as the delay argument.
        bannerUtil.doLoadAd(2000L);
    }
}

/*
 * Typed banner listener that reports results back to AdBannerUtil. A load is recorded as a
 * successful return, with the prior failures and the real ad name from the SDK. Showing sends a
 * success exposure. An error sends the SDK's error type and message and marks the show failed. A
 * close goes through IntentNavigator and then the util's close handling. A click reports the click
 * and schedules a reload in two seconds.
 */
package com.zalratec.utils;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.utils.AdvertTracker;
import com.ixneren.reader.ui.IntentNavigator;
import com.ixneren.reader.ui.util.GlobalApp;
import com.comm.advert.listener.BannerAdListener;

class BannerEventListener implements BannerAdListener {
    final AdBannerUtil bannerUtil;
    final AdvertData advertData;

    BannerEventListener(AdBannerUtil bannerUtil, AdvertData advertData) {
        this.bannerUtil = bannerUtil;
        this.advertData = advertData;
    }

    @Override
    public void onAdShow() {
        // Only showing sends the success event; onAdLoaded records the return but sends no
        // exposure.
        bannerUtil.sendReportEvent(advertData, 1);
        if (GlobalApp.getInstance().isLogEnabled()) {
            AdvertTracker.logSdkResponse(advertData.getAdvId(), advertData.getSdkId(), 3, null);
        }
    }

    @Override
    public void onAdLoaded(int priceInCents, String adRealName) {
        // The adRealName passed in by the SDK is used here, not the name stored on advertData.
        bannerUtil.adReturnSuccess(advertData.getAdvId(), advertData.getPostId(), advertData.getAdName(),
                advertData.getSdkId(), adRealName, "" + advertData.getAdId(),
                "" + advertData.getId());
        AdvertTracker.reportLoadFailures(advertData.getSdkId(), advertData.getAdvId(), advertData.getAdId(),
                bannerUtil.mFailCount, bannerUtil.failAdids);
        bannerUtil.doShowSuccess(advertData);
    }

    @Override
    public void onAdClose() {
        // Navigation is handled before onCloseClick updates the banner.
        IntentNavigator.handleAdClick(bannerUtil.mActivity, bannerUtil.mAdvId, advertData);
        bannerUtil.onCloseClick();
    }

    @Override
    public void onAdError(int errorCode, String errorType, String errorMessage) {
        // errorType and errorMessage are passed through unchanged. Only errorType is logged as the
        // request error; errorCode is not used.
        bannerUtil.sendReportEvent(advertData, 0, errorType, errorMessage);
        bannerUtil.logRequestSDKError(advertData, errorType);
        bannerUtil.doShowFail(advertData);
    }

    @Override
    public void onAdClick(String clickUrl) {
        AdvertTracker.reportClick(bannerUtil.mActivity, bannerUtil.mAdvId, advertData);
        // Each click schedules a fresh banner load in 2000 ms.
        bannerUtil.doLoadAd(2000L);
    }
}

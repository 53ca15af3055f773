/*
 * Bridges one banner advert's events from an OppoCloseListener into AdBannerUtil. On success it
 * first reveals the close control when mAdCloseGroup exists, then reports load failures and calls
 * doShowSuccess. Show, click and fail each log an SDK response with a different code. Closing
 * opens the ad URL for the util's slot.
 */
package com.zalratec.utils;

import app.ad.oppo.OppoCloseListener;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.utils.AdvertTracker;
import com.ixneren.reader.ui.IntentNavigator;

class BannerAdListener implements OppoCloseListener {
    final AdBannerUtil bannerUtil;
    final AdvertData advert;

    BannerAdListener(AdBannerUtil util, AdvertData data) {
        bannerUtil = util;
        advert = data;
    }

    @Override
    public void onFail(Object... objArr) {
        bannerUtil.sendReportEvent(advert, 0, (objArr[0] + " "));
        // This log uses the util's mAdvId, whereas the show and click logs use the advert's own
        // getAdvId.
        AdvertTracker.logSdkResponse(bannerUtil.mAdvId, advert.getSdkId(), 1, (objArr[0] + " "));
        bannerUtil.doShowFail(advert);
    }

    @Override
    public void onSuccess(Object... objArr) {
        // mAdCloseGroup can be null; the guard skips only the close control and still completes
        // the success path.
        if (bannerUtil.mAdCloseGroup != null) {
            bannerUtil.mAdCloseGroup.setCloseIsShow(true);
        }
        AdvertTracker.reportLoadFailures(advert.getSdkId(), advert.getAdvId(), advert.getAdId(), bannerUtil.mFailCount, bannerUtil.failAdids);
        bannerUtil.doShowSuccess(advert);
    }

    @Override
    public void onShow(Object... objArr) {
        AdvertTracker.logSdkResponse(advert.getAdvId(), advert.getSdkId(), 3, null);
        bannerUtil.sendReportEvent(advert, 1);
    }

    @Override
    public void onAdClose() {
        IntentNavigator.openAdUrl(bannerUtil.mActivity, bannerUtil.mAdvId);
    }

    @Override
    public <T> void onClick(T data) {
        AdvertTracker.reportClick(bannerUtil.mActivity, bannerUtil.mAdvId, advert);
        AdvertTracker.logSdkResponse(advert.getAdvId(), advert.getSdkId(), 6, null);
        // After the click is counted and logged, a fresh load is requested with 2000L as the
        // delay.
        bannerUtil.doLoadAd(2000L);
    }
}

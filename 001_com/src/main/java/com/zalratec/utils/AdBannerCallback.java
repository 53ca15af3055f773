/*
 * Drives an AdBannerUtil from one advert's fill callbacks. A failure reports and logs objList[0]
 * and calls doShowFail. A load shows the close control, sends the failure backlog and marks
 * success. Exposure logs status 3, shows mMainLayout and reports the show. A click logs status 6
 * and requests another load, and close opens the ad URL for the banner's position.
 */
package com.zalratec.utils;

import android.view.View;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.utils.AdvertTracker;
import com.ixneren.reader.ui.IntentNavigator;

import app.ad.gerui.GeRuiAdCloseListener;

/**
 *
 * 公用广告条填充回调
 *
 */
class AdBannerCallback implements GeRuiAdCloseListener {

    final AdBannerUtil banner;
    final AdvertData advert;

    AdBannerCallback(AdBannerUtil banner, AdvertData advert) {
        this.banner = banner;
        this.advert = advert;
    }

    @Override
    public void onFailed(Object... objList) {
        //广告位返回失败
        banner.sendReportEvent(advert, 0, objList[0] + " ");
        // The reason is logged as SDK response status 1 with a space appended, so a null element
        // becomes "null ". An empty array throws at the first read.
        AdvertTracker.logSdkResponse(banner.mAdvId, advert.getSdkId(),
                1, objList[0] + " ");
        banner.doShowFail(advert);
    }

    @Override
    public void onLoaded(Object... objList) {
        // The close control is shown only when the banner has a close group.
        if (banner.mAdCloseGroup != null) {
            banner.mAdCloseGroup.setCloseIsShow(true);
        }
        //上报报错的
        AdvertTracker.reportLoadFailures(advert.getSdkId(),
                advert.getAdvId(), advert.getAdId(), banner.mFailCount, banner.failAdids);
        //量广到了，有广告位，该次广告位填充获取成功
        banner.doShowSuccess(advert);
    }

    @Override
    public void onExposed(Object... objList) {
        //广告成功展示
        AdvertTracker.logSdkResponse(advert.getAdvId(), advert.getSdkId(),
                3, null);
        // The main layout is made visible only on exposure, not when the ad loads.
        banner.mMainLayout.setVisibility(View.VISIBLE);
        banner.sendReportEvent(advert, 1);
    }

    @Override
    public void close() {
        // Opens the ad URL for the banner's position rather than going through handleAdClick.
        IntentNavigator.openAdUrl(banner.mActivity, banner.mAdvId);
    }

    @Override
    public <T> void onClicked(T t) {
        //广告位点击
        AdvertTracker.reportClick(banner.mActivity, banner.mAdvId, advert);
        // Logged as status 6 after the click report.
        AdvertTracker.logSdkResponse(advert.getAdvId(), advert.getSdkId(),
                6, null);
        // Requests another load with 2000L.
        banner.doLoadAd(2 * 1000L);
    }
}

/*
 * Express banner listener that reports results back to AdBannerUtil. An error is reported as a
 * type-1 failure and the show is marked failed. An ad failure tears the banner down and schedules
 * a reload in five seconds. Exposure counts as a successful load, and the accumulated failure
 * count and failed ad ids are reported with it. A click schedules a reload in two seconds.
 */
package com.zalratec.utils;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.utils.AdvertTracker;
import com.ixneren.reader.ui.util.GlobalApp;
import ad.loader.cysanor.ExpressAdListener;

class BannerDestroyListener implements ExpressAdListener {
    final AdBannerUtil bannerUtil;
    final AdvertData advertData;

    BannerDestroyListener(AdBannerUtil bannerUtil, AdvertData advertData) {
        this.bannerUtil = bannerUtil;
        this.advertData = advertData;
    }

    @Override
    public void onError(Object... params) {
        // params[0] is the SDK's reason; it is sent as "sdkre:<reason>" and also logged, with a
        // trailing space, as the request error.
        bannerUtil.sendReportEvent(advertData, 0, "errortype:1", "sdkre:" + params[0].toString());
        bannerUtil.logRequestSDKError(advertData, params[0] + " ");
        bannerUtil.doShowFail(advertData);
    }

    @Override
    public void onLoaded(Object... params) {
    }

    @Override
    public void onAdFail(Object... params) {
        // destroyBanner(true) runs first so the old banner is gone before doLoadAd schedules a new
        // request in 5000 ms.
        bannerUtil.destroyBanner(true);
        bannerUtil.doLoadAd(5000L);
    }

    @Override
    public void onExposed(Object... params) {
        // Exposure is the point where this listener records a successful return. The ad id and
        // record id are turned into strings by concatenating them with "".
        bannerUtil.adReturnSuccess(advertData.getAdvId(), advertData.getPostId(), advertData.getAdName(),
                advertData.getSdkId(), advertData.getAdRealName(), "" + advertData.getAdId(),
                "" + advertData.getId());
        // Sends the failures that came before this success, using the util's mFailCount and
        // failAdids.
        AdvertTracker.reportLoadFailures(advertData.getSdkId(), advertData.getAdvId(), advertData.getAdId(),
                bannerUtil.mFailCount, bannerUtil.failAdids);
        bannerUtil.doShowSuccess(advertData);
        bannerUtil.sendReportEvent(advertData, 1);
        // The SDK response (code 3) is logged only when GlobalApp has logging turned on.
        if (GlobalApp.getInstance().isLogEnabled()) {
            AdvertTracker.logSdkResponse(advertData.getAdvId(), advertData.getSdkId(), 3, null);
        }
    }

    @Override
    public void onAdShow(Object... params) {
    }

    @Override
    public void onAdClick(Object... params) {
    }

    @Override
    public <T> void onClicked(T data) {
        AdvertTracker.reportClick(bannerUtil.mActivity, bannerUtil.mAdvId, advertData);
        // A click is reported first, then a new banner load is scheduled in 2000 ms.
        bannerUtil.doLoadAd(2000L);
    }
}

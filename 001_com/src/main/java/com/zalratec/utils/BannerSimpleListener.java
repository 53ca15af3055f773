/*
 * Express banner listener that reports results back to AdBannerUtil. Every error is reported as a
 * type-2 unknown failure, whatever its parameters. A load stores the SDK's real ad name and
 * records a successful return with the prior failure count and failed ad ids. An exposure sends
 * the success event. A click reports the click and schedules a reload in two seconds.
 */
package com.zalratec.utils;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.utils.AdvertTracker;
import ad.loader.cysanor.ExpressAdListener;

class BannerSimpleListener implements ExpressAdListener {
    final AdBannerUtil bannerUtil;
    final AdvertData advertData;

    BannerSimpleListener(AdBannerUtil bannerUtil, AdvertData advertData) {
        this.bannerUtil = bannerUtil;
        this.advertData = advertData;
    }

    @Override
    public void onError(Object... params) {
        // params are ignored: the report always carries "errortype:2" and "sdkre:0", and the log
        // always carries the fixed unknown-error text.
        bannerUtil.sendReportEvent(advertData, 0, "errortype:2", "sdkre:" + 0);
        bannerUtil.logRequestSDKError(advertData, "未知错误！");
        bannerUtil.doShowFail(advertData);
    }

    @Override
    public void onAdFail(Object... params) {
    }

    @Override
    public void onLoaded(Object... params) {
        // The real name from params[0] is written to advertData first, because the next call reads
        // it back through getAdRealName.
        advertData.setAdRealName(params[0].toString());
        bannerUtil.adReturnSuccess(advertData.getAdvId(), advertData.getPostId(), advertData.getAdName(),
                advertData.getSdkId(), advertData.getAdRealName(), "" + advertData.getAdId(),
                "" + advertData.getId());
        // This sends the failures gathered in the util before this successful load.
        AdvertTracker.reportLoadFailures(advertData.getSdkId(), advertData.getAdvId(), advertData.getAdId(),
                bannerUtil.mFailCount, bannerUtil.failAdids);
        bannerUtil.doShowSuccess(advertData);
    }

    @Override
    public void onExposed(Object... params) {
        // Exposure, not load, is what sends the success event (type 1).
        bannerUtil.sendReportEvent(advertData, 1);
    }

    @Override
    public void onAdShow(Object... params) {
    }

    @Override
    public void onAdClick(Object... params) {
        bannerUtil.sendReportEvent(advertData, 0, "errortype:2", "sdkre:" + 0);
        // params[0] is logged, followed by a space, as the reason, so at least one value must be
        // passed.
        bannerUtil.logRequestSDKError(advertData, params[0] + " ");
        bannerUtil.doShowFail(advertData);
    }

    @Override
    public <T> void onClicked(T data) {
        AdvertTracker.reportClick(bannerUtil.mActivity, bannerUtil.mAdvId, advertData);
        // The click is reported before a new load is scheduled in 2000 ms.
        bannerUtil.doLoadAd(2000L);
    }
}

/*
 * Routes one banner SDK's callbacks for a single AdvertData into its AdBannerUtil. A load records
 * the return, sends the slot's accumulated failure count and failed ad ids, and then marks
 * success. An error reports the message, logs it and calls doShowFail. A click is reported and
 * asks the banner to load again.
 */
package com.zalratec.utils;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.utils.AdvertTracker;
import com.ixneren.reader.ui.IntentNavigator;
import com.ixneren.reader.ui.util.GlobalApp;
import com.comm.advert.listener.BannerAdListener;

class AdBannerAdListener implements BannerAdListener {

    final AdBannerUtil banner;
    final AdvertData advert;

    AdBannerAdListener(AdBannerUtil banner, AdvertData advert) {
        this.banner = banner;
        this.advert = advert;
    }

    @Override
    public void onAdShow() {
        banner.sendReportEvent(advert, 1);
        // A shown ad is logged as SDK response status 3 only in alpha builds, whereas onAdError
        // logs status 1 in every build.
        if (GlobalApp.getInstance().isAlphaBuild()) {
            AdvertTracker.logSdkResponse(advert.getAdvId(), advert.getSdkId(), 3, null);
        }
    }

    @Override
    public void onAdLoaded(int code, String msg) {
        // Numeric ids are concatenated with "" so they can be passed as strings.
        banner.adReturnSuccess(advert.getAdvId(), advert.getPostId(), advert.getAdName(),
                advert.getSdkId(), msg, advert.getAdId() + "",
                advert.getId() + "");
        // The failure backlog (mFailCount and failAdids) goes out with the advert that finally
        // loaded, before doShowSuccess runs.
        AdvertTracker.reportLoadFailures(advert.getSdkId(), advert.getAdvId(),
                advert.getAdId(), banner.mFailCount, banner.failAdids);
        //量广到了，有广告位，该次广告位填充获取成功
        banner.doShowSuccess(advert);
    }

    @Override
    public void onAdClose() {
        // Closing first goes through handleAdClick for the banner's position, and only then does
        // the banner run its own close handling.
        IntentNavigator.handleAdClick(banner.mActivity, banner.mAdvId, advert);
        banner.onCloseClick();
    }

    @Override
    public void onAdError(int code, String msg, String sdkId) {
        banner.sendReportEvent(advert, 0, msg, sdkId);
        AdvertTracker.logSdkResponse(banner.mAdvId, advert.getSdkId(), 1, msg);
        banner.logRequestSDKError(advert, msg);
        banner.doShowFail(advert);
    }

    @Override
    public void onAdClick(String tag) {
        AdvertTracker.reportClick(banner.mActivity, banner.mAdvId, advert);
        // After the click is reported, another load is requested with 2000L.
        banner.doLoadAd(2 * 1000L);
    }
}

/*
 * Forwards one banner advert's show events from the SDK banner provider to AdBannerUtil, which
 * holds the reporting, failure counters and reload logic. A failure reports status 0 with the SDK
 * reason and triggers the util's failure handling. A load records the real ad name, reports
 * success together with previously counted failures, and then shows the banner. Clicks are
 * reported and request a new load, and closing goes through ad-click navigation before the util
 * closes.
 */
package com.zalratec.utils;

import android.text.TextUtils;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.utils.AdvertTracker;
import com.ixneren.reader.ui.IntentNavigator;
import com.ixneren.reader.ui.util.GlobalApp;
import app.ad.sdk.provider.banner.BannerShowListener;

class BannerShowCallback implements BannerShowListener {
    private final AdBannerUtil adBannerUtil;
    private final AdvertData advert;

    BannerShowCallback(AdBannerUtil adBannerUtil, AdvertData advertData) {
        this.adBannerUtil = adBannerUtil;
        this.advert = advertData;
    }

    @Override
    public void onAdFailed(Object... args) {
        String sdkre = (String) args[0];
        // An empty or null reason is replaced by "sdkre:0", though the raw args[0] still goes into
        // the error log.
        if (TextUtils.isEmpty(sdkre)) {
            sdkre = "sdkre:0";
        }
        adBannerUtil.sendReportEvent(advert, 0, sdkre);
        adBannerUtil.logRequestSDKError(advert, args[0] + " ");
        adBannerUtil.doShowFail(advert);
    }

    @Override
    public void onAdLoaded(Object... args) {
        // Only the close group is updated here; with no group, the close control is left as it is.
        if (adBannerUtil.mAdCloseGroup != null) {
            adBannerUtil.mAdCloseGroup.setCloseIsShow(true);
        }

        if (GlobalApp.getInstance().isAlphaBuild()) {
            AdvertTracker.logSdkResponse(advert.getAdvId(), advert.getSdkId(), 3, null);
        }
        advert.setAdRealName(args[0].toString());
        adBannerUtil.adReturnSuccess(advert.getAdvId(),
                advert.getPostId(),
                advert.getAdName(),
                advert.getSdkId(),
                advert.getAdRealName(),
                "" + advert.getAdId(),
                "" + advert.getId());
        AdvertTracker.reportLoadFailures(advert.getSdkId(), advert.getAdvId(), advert.getAdId(), adBannerUtil.mFailCount, adBannerUtil.failAdids);
        adBannerUtil.doShowSuccess(advert);
    }

    @Override
    public void onAdExposed(Object... args) {
        adBannerUtil.sendReportEvent(advert, 1);
    }

    @Override
    public void onClose() {
        IntentNavigator.handleAdClick(adBannerUtil.mActivity, adBannerUtil.mAdvId, advert);
        adBannerUtil.onCloseClick();
    }

    @Override
    public <T> void onAdClicked(T object) {
        AdvertTracker.reportClick(adBannerUtil.mActivity, adBannerUtil.mAdvId, advert);
        adBannerUtil.doLoadAd(2000L);
    }
}

/*
 * Relays one banner advert's status events from the ad SDK's status listener into AdBannerUtil,
 * which owns the reporting, failure counting, close control and reload logic. A failure reports
 * status 0 with the SDK reason and falls back to the util's failure handling. A load reveals the
 * close control, records the real ad name, reports success plus earlier load failures and then
 * shows the banner.
 */
package com.zalratec.utils;

import android.view.View;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.utils.AdvertTracker;
import com.ixneren.reader.ui.IntentNavigator;
import com.ixneren.reader.ui.util.GlobalApp;
import app.ad.huawei.HuaweiAdStatusListener;

class BannerAdCallback2 implements HuaweiAdStatusListener {
    final AdBannerUtil adBannerUtil;
    final AdvertData advert;

    BannerAdCallback2(AdBannerUtil adBannerUtil, AdvertData advertData) {
        this.adBannerUtil = adBannerUtil;
        this.advert = advertData;
    }

    @Override
    public void onAdFailed(Object... args) {
        adBannerUtil.sendReportEvent(advert, 0, (String) args[0]);
        adBannerUtil.logRequestSDKError(advert, args[0] + " ");
        adBannerUtil.doShowFail(advert);
    }

    @Override
    public void onAdLoaded(Object... args) {
        // The close control is shown through the close group when one exists; otherwise the plain
        // close layout is made visible and given its own click listener.
        if (adBannerUtil.mAdCloseGroup != null) {
            adBannerUtil.mAdCloseGroup.setCloseIsShow(true);
        } else {
            adBannerUtil.mClosedLayout.setVisibility(View.VISIBLE);
            adBannerUtil.mClosedLayout.setOnClickListener(new AdCloseClickListener2(this));
        }
        if (GlobalApp.getInstance().isAlphaBuild()) {
            AdvertTracker.logSdkResponse(advert.getAdvId(), advert.getSdkId(), 3, null);
        }
        // args[0] carries the real ad name, which must be stored before adReturnSuccess reads it
        // back.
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
        // Closing sends the advert through the ad-click navigation before the util handles the
        // close.
        IntentNavigator.handleAdClick(adBannerUtil.mActivity, adBannerUtil.mAdvId, advert);
        adBannerUtil.onCloseClick();
    }

    @Override
    public <T> void onAdClicked(T object) {
        AdvertTracker.reportClick(adBannerUtil.mActivity, adBannerUtil.mAdvId, advert);
        adBannerUtil.doLoadAd(2000L);
    }

    @Override
    public void onAdRendered() {

    }
}

/*
 * Turns LenovoCloseListener events for one banner advert into AdBannerUtil state changes and
 * AdvertTracker logs. On failure it reports the reason and lets the banner handle the failed
 * advert. On load it shows the close control, reports the failures counted on the banner and marks
 * success. On show it makes the main layout visible, and on click it reports the click and
 * requests another ad.
 */
package com.zalratec.utils;

import android.view.View;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.utils.AdvertTracker;
import com.ixneren.reader.ui.IntentNavigator;

import ads.lenovo.LenovoCloseListener;

class BannerAdStateListener implements LenovoCloseListener {

    final AdBannerUtil banner;
    final AdvertData advert;

    BannerAdStateListener(AdBannerUtil view, AdvertData advert) {
        this.banner = view;
        this.advert = advert;
    }

    @Override
    public void onAdFailed(Object... args) {
        // The reason is args[0] with a space appended, so a null first argument still yields the
        // text "null ".
        banner.sendReportEvent(this.advert, 0, args[0] + " ");
        AdvertTracker.logSdkResponse(banner.mAdvId, this.advert.getSdkId(),
                1, args[0] + " ");
        banner.doShowFail(advert);
    }

    @Override
    public void onAdLoaded(Object... args) {
        if (banner.mAdCloseGroup != null) {
            banner.mAdCloseGroup.setCloseIsShow(true);
        }
        AdvertTracker.reportLoadFailures(advert.getSdkId(), advert.getAdvId(),
                advert.getAdId(), banner.mFailCount, banner.failAdids);
        banner.doShowSuccess(advert);
    }

    @Override
    public void onAdShow(Object... args) {
        AdvertTracker.logSdkResponse(this.advert.getAdvId(),
                this.advert.getSdkId(), 3, null);
        // The main layout becomes visible only when the SDK reports the ad as shown, not when it
        // loads.
        this.banner.mMainLayout.setVisibility(View.VISIBLE);
        banner.sendReportEvent(advert, 1);

    }

    @Override
    public void onClose() {
        IntentNavigator.openAdUrl(banner.mActivity,
                banner.mAdvId);
    }

    @Override
    public <T> void onAdClick(T t) {
        AdvertTracker.reportClick(banner.mActivity,
                banner.mAdvId, advert);
        AdvertTracker.logSdkResponse(advert.getAdvId(),
                advert.getSdkId(), 6, null);
        banner.doLoadAd(2000);
    }
}

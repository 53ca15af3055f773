/*
 * Turns one banner SDK's callbacks for a single advert into calls on the owning AdBannerUtil. A
 * failure is reported with status 0, logged and passed to doShowFail. A success shows the close
 * control, stores the real ad name, reports the return and past load failures, then calls
 * doShowSuccess.
 */
package com.zalratec.utils;

import app.ad.sdk.provider.fullscreen.BannerListener;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.utils.AdvertTracker;
import com.ixneren.reader.ui.IntentNavigator;
import com.ixneren.reader.ui.util.GlobalApp;

class BannerAdCallback implements BannerListener {
    final AdBannerUtil owner;
    final AdvertData advert;

    BannerAdCallback(AdBannerUtil owner, AdvertData advert) {
        this.owner = owner;
        this.advert = advert;
    }

    @Override
    public void onClose() {
        IntentNavigator.handleAdClick(this.owner.mActivity, this.owner.mAdvId, this.advert);
        this.owner.onCloseClick();
    }

    @Override
    public void onFail(Object... os) {
        // Needs at least one argument; an empty array throws here before anything is reported. The
        // first value becomes text with a trailing space, so a null gives "null ".
        this.owner.sendReportEvent(this.advert, 0, os[0] + " ");
        this.owner.logRequestSDKError(this.advert, os[0] + " ");
        this.owner.doShowFail(this.advert);
    }

    @Override
    public <T> void onRetry(T t) {
        AdvertTracker.reportClick(this.owner.mActivity, this.owner.mAdvId, this.advert);
        // A retry reports a click, then asks the owner to load again with 2000L.
        this.owner.doLoadAd(2000L);
    }

    @Override
    public void onShow(Object... os) {
        this.owner.sendReportEvent(this.advert, 1);
    }

    @Override
    public void onSuccess(Object... os) {
        if (this.owner.mAdCloseGroup != null) {
            this.owner.mAdCloseGroup.setCloseIsShow(true);
        }
        if (GlobalApp.getInstance().isLogEnabled()) {
            AdvertTracker.logSdkResponse(this.advert.getAdvId(), this.advert.getSdkId(), 3, null);
        }
        try {
            // An empty os or a null os[0] throws here, and because adReturnSuccess shares this
            // try, the catch skips that report too.
            this.advert.setAdRealName(os[0].toString());
            this.owner.adReturnSuccess(this.advert.getAdvId(), this.advert.getPostId(), this.advert.getAdName(), this.advert.getSdkId(), this.advert.getAdRealName(), "" + this.advert.getAdId(), "" + this.advert.getId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        AdvertTracker.reportLoadFailures(this.advert.getSdkId(), this.advert.getAdvId(), this.advert.getAdId(), this.owner.mFailCount, this.owner.failAdids);
        this.owner.doShowSuccess(this.advert);
    }
}

/*
 * Turns an iQiyi close-listener's callbacks for one advert into calls on the owning AdBannerUtil.
 * The flow matches the other banner listeners: close goes to handleAdClick and then onCloseClick,
 * failure is reported and passed to doShowFail, retry reloads, and success shows the close control
 * and reports before doShowSuccess.
 */
package com.zalratec.utils;

import ads.iqiyi.IqiyiCloseListener;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.utils.AdvertTracker;
import com.ixneren.reader.ui.IntentNavigator;
import com.ixneren.reader.ui.util.GlobalApp;

class BannerAdSecondListener implements IqiyiCloseListener {
    final AdBannerUtil owner;
    final AdvertData advert;

    BannerAdSecondListener(AdBannerUtil owner, AdvertData advert) {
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
        // Needs at least one argument; an empty array throws before anything is reported.
        this.owner.sendReportEvent(this.advert, 0, os[0] + " ");
        this.owner.logRequestSDKError(this.advert, os[0] + " ");
        this.owner.doShowFail(this.advert);
    }

    @Override
    public <T> void onRetry(T t) {
        AdvertTracker.reportClick(this.owner.mActivity, this.owner.mAdvId, this.advert);
        // Passes 2000L to doLoadAd after reporting the retry as a click.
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
        // Unlike the other banner listeners, nothing here reads the success arguments. The real ad
        // name already stored on the advert is reported as it is.
        this.owner.adReturnSuccess(this.advert.getAdvId(), this.advert.getPostId(), this.advert.getAdName(), this.advert.getSdkId(), this.advert.getAdRealName(), "" + this.advert.getAdId(), "" + this.advert.getId());
        AdvertTracker.reportLoadFailures(this.advert.getSdkId(), this.advert.getAdvId(), this.advert.getAdId(), this.owner.mFailCount, this.owner.failAdids);
        this.owner.doShowSuccess(this.advert);
    }
}

/*
 * Turns a TopOn-style banner listener's callbacks for one advert into calls on the owning
 * AdBannerUtil. Failures are logged, reported with status 0 and passed to doShowFail. A success
 * shows the close control, may set the advert's acs from the first argument, then reports the
 * return and past load failures before calling doShowSuccess. A visibility change that removes the
 * ad hides the owner's adParentView. onResult does nothing.
 */
package com.zalratec.utils;

import android.view.View;

import app.ad.topon.ToponListener;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.utils.AdvertTracker;
import com.ixneren.reader.ui.IntentNavigator;
import com.ixneren.reader.ui.util.GlobalApp;

class BannerAdListener3 implements ToponListener {

    final AdBannerUtil owner;
    final AdvertData advert;

    BannerAdListener3(AdBannerUtil owner, AdvertData advert) {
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
        // Needs at least one argument. Unlike the other banner listeners, the error is logged
        // before the report event is sent.
        this.owner.logRequestSDKError(this.advert, os[0] + " ");
        this.owner.sendReportEvent(this.advert, 0, os[0] + " ");
        this.owner.doShowFail(this.advert);
    }

    @Override
    public <T> void onRetry(T t) {
        AdvertTracker.reportClick(this.owner.mActivity, this.owner.mAdvId, this.advert);
        this.owner.doLoadAd(2000L);
    }

    @Override
    public void onResult(Object o) {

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
            if (os != null && os.length > 0) {
                // A true first argument sets acs to -1, and false keeps the current value. For
                // example, acs 3 with os {true} becomes -1, and with os {false} stays 3. A
                // non-Boolean value throws ClassCastException, which is caught, so acs is left
                // unchanged.
                boolean is_show = (boolean) os[0];
                this.advert.setAcs(is_show ? -1 : this.advert.getAcs());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This sits outside the try, so the return is reported even when the first argument can't
        // be read.
        this.owner.adReturnSuccess(this.advert.getAdvId(), this.advert.getPostId(), this.advert.getAdName(), this.advert.getSdkId(), this.advert.getAdRealName(), "" + this.advert.getAdId(), "" + this.advert.getId());
        AdvertTracker.reportLoadFailures(this.advert.getSdkId(), this.advert.getAdvId(), this.advert.getAdId(), this.owner.mFailCount, this.owner.failAdids);
        this.owner.doShowSuccess(this.advert);
    }

    @Override
    public void onVisibilityChange(boolean remove) {
        // Only a removal acts. A false value leaves the parent view's visibility as it is.
        if (remove) {
            this.owner.adParentView.setVisibility(View.GONE);
        }
    }
}

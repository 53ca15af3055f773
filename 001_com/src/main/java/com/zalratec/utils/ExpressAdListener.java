/*
 * Turns an iQiyi splash SDK's callbacks for one advert into calls on the owning SpreadAdView.
 * Timeout and skip dismiss through the owner's listener. A show reports earlier load failures,
 * marks the advert as shown with status 1 and starts the countdown through notifyListener. A
 * failure logs the response and records an exposure with a code taken from the first argument.
 */
package com.zalratec.utils;

import ads.iqiyi.IqiyiSplashListener;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.utils.AdvertTracker;
import com.ixneren.ads.utils.point.AdPointTracker;

class ExpressAdListener implements IqiyiSplashListener {
    final SpreadAdView owner;
    final AdvertData advert;

    @Override
    public <T> void onPresent(T t) {
        // Reports only while the owner's activity exists and isn't finishing.
        if (this.owner.activity != null && !this.owner.activity.isFinishing()) {
            AdvertTracker.reportClick(this.owner.activity, this.owner.positionId, this.advert);
        }
    }

    @Override
    public void onAdTimeOver() {
        if (this.owner.listener != null) {
            this.owner.listener.onAdDismissed();
        }
    }

    @Override
    public void onAdSkip() {
        // The dismissal and the skip report both depend on a live, unfinished activity, so a skip
        // during teardown does nothing.
        if (this.owner.activity != null && !this.owner.activity.isFinishing()) {
            if (this.owner.listener != null) {
                this.owner.listener.onAdDismissed();
            }
            try {
                AdPointTracker.getInstance().reportAdSkip(this.advert.getAdvId(), this.advert.getPostId(), this.advert.getAdName(), this.advert.getSdkId(), this.advert.getAdRealName());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onShow(Object... os) {
        AdvertTracker.reportLoadFailures(this.advert.getSdkId(), this.advert.getAdvId(), this.advert.getAdId(), this.owner.showCount, this.owner.recordList);
        this.owner.onAdClicked(this.advert, 1);
        this.owner.notifyListener(this.owner.showSeconds);
        // Passes this listener's own label string to showLabel.
        this.owner.showLabel("WADE");
    }

    @Override
    public void onLoaded(Object... os) {
        try {
            AdPointTracker.getInstance().reportAdReturn(this.advert.getAdvId(), this.advert.getPostId(), this.advert.getAdName(), this.advert.getSdkId(), this.advert.getAdRealName(), "" + this.advert.getAdId(), "" + this.advert.getId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFail(Object... msg) {
        this.owner.onAdClicked(this.advert, 0, "errortype:1", "sdkre:0");
        // Needs at least one argument; msg[0] is read here before the try.
        AdvertTracker.logSdkResponse(this.advert.getAdvId(), this.advert.getSdkId(), 1, "" + msg[0]);
        int code = -1;
        try {
            // The code comes from an Integer first argument, so msg {7} gives 7. Any other type
            // throws ClassCastException, which is caught, and the code stays -1.
            code = (int) msg[0];
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.owner.recordExposure(code, "请求失败");
    }

    @Override
    public void onTimeout() {

    }

    ExpressAdListener(SpreadAdView owner, AdvertData advert) {
        this.owner = owner;
        this.advert = advert;
    }
}

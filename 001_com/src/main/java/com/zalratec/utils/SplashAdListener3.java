/*
 * Turns an Mt splash SDK's callbacks for one advert into calls on the owning SpreadAdView. A show
 * reports the return and earlier load failures, marks the advert with status 1, shows the skip
 * view and starts the countdown. A present reports a click and, when clickDisabled is set, marks
 * the position as shown. A failure records an exposure with a fixed code and message. Close and
 * progress do nothing.
 */
package com.zalratec.utils;

import app.ad.mt.MtCloseListener;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.utils.AdvertTracker;
import com.ixneren.ads.utils.NativeAdManager;
import com.ixneren.ads.utils.point.AdPointTracker;
import com.ixneren.reader.ui.util.GlobalApp;

class SplashAdListener3 implements MtCloseListener {
    final SpreadAdView owner;
    final AdvertData advert;

    SplashAdListener3(SpreadAdView owner, AdvertData advert) {
        this.owner = owner;
        this.advert = advert;
    }

    /**
     * Left empty, so closing here doesn't notify the owner's listener.
     */
    @Override
    public void onClose() {
    }

    @Override
    public <T> void onPresent(T t) {
        if (this.owner.activity != null && !this.owner.activity.isFinishing()) {
            AdvertTracker.reportClick(this.owner.activity, this.owner.positionId, this.advert);
            if (this.owner.clickDisabled) {
                NativeAdManager.markAdShown(this.owner.positionId);
            }
        }
    }

    @Override
    public void onShow(Object... os) {
        try {
            AdPointTracker.getInstance().reportAdReturn(this.advert.getAdvId(), this.advert.getPostId(), this.advert.getAdName(), this.advert.getSdkId(), this.advert.getAdRealName(), "" + this.advert.getAdId(), "" + this.advert.getId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        AdvertTracker.reportLoadFailures(this.advert.getSdkId(), this.advert.getAdvId(), this.advert.getAdId(), this.owner.showCount, this.owner.recordList);
        this.owner.onAdClicked(this.advert, 1);
        if (GlobalApp.getInstance().isLogEnabled()) {
            AdvertTracker.logSdkResponse(this.advert.getAdvId(), this.advert.getSdkId(), 3, null);
        }
        // The seconds value is widened to long before it is multiplied, so showSeconds 5 gives
        // 5000L with no int overflow. The skip view is shown before the countdown starts.
        this.owner.showSkipView(this.owner.showSeconds * 1000L, this.owner.adContainer);
        this.owner.notifyListener(this.owner.showSeconds);
    }

    @Override
    public void onFail(Object... msg) {
        this.owner.onAdClicked(this.advert, 0, "errortype:1", "sdkre:0");
        AdvertTracker.logSdkResponse(this.advert.getAdvId(), this.advert.getSdkId(), 1, "");
        // The failure arguments aren't read; -1 and the fixed message are always recorded.
        this.owner.recordExposure(-1, "请求失败");
    }

    @Override
    public void onAdProgress(Object... os) {

    }
}

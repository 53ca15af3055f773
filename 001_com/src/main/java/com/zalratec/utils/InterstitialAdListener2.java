/*
 * Turns a Huawei SDK's callbacks for one advert into calls on the owning SpreadAdView. onLoaded
 * sets the owner's isLoaded flag, reports earlier load failures, marks the advert with status 1
 * and shows a label. onShow reports the return and starts the countdown. Dismissal is forwarded
 * only once a load has happened. onPresent reports a click and, when clickDisabled is set, marks
 * the position as shown.
 */
package com.zalratec.utils;

import app.ad.huawei.HuaweiAdDismissListener;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.utils.AdvertTracker;
import com.ixneren.ads.utils.NativeAdManager;
import com.ixneren.ads.utils.point.AdPointTracker;
import com.ixneren.reader.ui.util.GlobalApp;

class InterstitialAdListener2 implements HuaweiAdDismissListener {
    final SpreadAdView owner;
    final AdvertData advert;

    InterstitialAdListener2(SpreadAdView owner, AdvertData advert) {
        this.owner = owner;
        this.advert = advert;
    }

    @Override
    public void onAdDismissed() {
        // Both a listener and an earlier onLoaded are needed. A dismissal before load is neither
        // forwarded nor reported as a skip.
        if (this.owner.listener != null && this.owner.isLoaded) {
            this.owner.listener.onAdDismissed();
            try {
                AdPointTracker.getInstance().reportAdSkip(this.advert.getAdvId(), this.advert.getPostId(), this.advert.getAdName(), this.advert.getSdkId(), this.advert.getAdRealName());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public <T> void onPresent(T t) {
        if (this.owner.activity != null && !this.owner.activity.isFinishing()) {
            AdvertTracker.reportClick(this.owner.activity, this.owner.positionId, this.advert);
            // Checked only after a click is reported, and only while the activity is live and not
            // finishing.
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
        this.owner.notifyListener(this.owner.showSeconds);
    }

    @Override
    public void onLoaded(Object... os) {
        // Set first, so the later dismissal check sees the ad as loaded even if a report below
        // throws.
        this.owner.isLoaded = true;
        AdvertTracker.reportLoadFailures(this.advert.getSdkId(), this.advert.getAdvId(), this.advert.getAdId(), this.owner.showCount, this.owner.recordList);
        this.owner.onAdClicked(this.advert, 1);
        if (GlobalApp.getInstance().isLogEnabled()) {
            AdvertTracker.logSdkResponse(this.advert.getAdvId(), this.advert.getSdkId(), 3, null);
        }
        this.owner.showLabel("WADG");
    }

    @Override
    public void onFail(Object... msg) {
        this.owner.onAdClicked(this.advert, 0, "errortype:1", "sdkre:0");
        // The response is logged with an empty message, whatever the SDK passed.
        AdvertTracker.logSdkResponse(this.advert.getAdvId(), this.advert.getSdkId(), 1, "");
        int code = -1;
        try {
            // A non-Integer or missing first argument is caught, and -1 is recorded.
            code = (int) msg[0];
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.owner.recordExposure(code, "请求失败");
    }
}

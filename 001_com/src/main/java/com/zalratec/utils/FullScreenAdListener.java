/*
 * Turns a full-screen ad SDK's callbacks for one advert into calls on the owning SpreadAdView. A
 * click marks the advert with status 1 and shows a label. Load reports the return and past
 * failures and starts the countdown, and dismissal is forwarded to the owner's listener. A failure
 * records an exposure built from the code and message arguments. Skip, progress and tick callbacks
 * do nothing.
 */
package com.zalratec.utils;

import app.ad.sdk.provider.fullscreen.FullScreenAdCallback;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.utils.AdvertTracker;
import com.ixneren.ads.utils.point.AdPointTracker;

class FullScreenAdListener implements FullScreenAdCallback {

    FullScreenAdListener(SpreadAdView owner, AdvertData advert) {
        this.owner = owner;
        this.advert = advert;
    }

    final SpreadAdView owner;
    final AdvertData advert;

    @Override
    public void onAdClick() {
        this.owner.onAdClicked(this.advert, 1);
        this.owner.showLabel("WADF");
    }

    @Override
    public void onAdReady() {
        // While isVisible is true, onAdReady starts the countdown and then clears the flag, so
        // later ready callbacks are ignored until something sets it back to true.
        if (this.owner.isVisible) {
            this.owner.notifyListener(this.owner.showSeconds);
            this.owner.isVisible = false;
        }
    }

    @Override
    public void onAdSkip() {
    }

    @Override
    public void onAdDismissed() {
        if (this.owner.listener != null) {
            this.owner.listener.onAdDismissed();
        }
    }

    @Override
    public void onAdLoaded() {
        AdvertTracker.reportLoadFailures(this.advert.getSdkId(), this.advert.getAdvId(), this.advert.getAdId(), this.owner.showCount, this.owner.recordList);
        try {
            AdPointTracker.getInstance().reportAdReturn(this.advert.getAdvId(), this.advert.getPostId(), this.advert.getAdName(), this.advert.getSdkId(), this.advert.getAdRealName(), "" + this.advert.getAdId(), "" + this.advert.getId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This runs on every load, whatever the state of isVisible.
        owner.notifyListener(owner.showSeconds);
    }

    @Override
    public void onAdProgress(Object... os) {

    }

    @Override
    public void onAdFail(Object... os) {
        this.owner.onAdClicked(this.advert, 0, "errortype:1", "sdkre:0");
        AdvertTracker.logSdkResponse(this.advert.getAdvId(), this.advert.getSdkId(), 1, "" + os[0]);
        int code = -1;
        String message = "";
        try {
            // A first argument that isn't an Integer throws, leaving -1 and "". With only one
            // argument, for example os {5}, the code is set to 5 and then os[1] throws, so the
            // message stays "".
            code = (int) os[0];
            message = os[1].toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.owner.recordExposure(code, message);
    }

    @Override
    public void onAdTimeTick(Object... os) {
    }

    @Override
    public <T> void onAdPresent(T t) {
        if (this.owner.activity != null && !this.owner.activity.isFinishing()) {
            AdvertTracker.reportClick(this.owner.activity, this.owner.positionId, this.advert);
        }
    }
}

/*
 * Turns a video SDK's callbacks for one advert into calls on the owning SpreadAdView. onPresent
 * sets the owner's isReported flag and reports a click. onADDismissed then either marks the
 * position as shown or forwards the dismissal, but only if no present has happened. onShow reports
 * the return itself through onLoaded, then reports past failures, marks status 1, starts the
 * countdown and shows a label.
 */
package com.zalratec.utils;

import app.ad.sdk.provider.video.VideoAdCallback;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.utils.AdvertTracker;
import com.ixneren.ads.utils.NativeAdManager;
import com.ixneren.ads.utils.point.AdPointTracker;

class VideoAdListener2 implements VideoAdCallback {
    final SpreadAdView owner;
    final AdvertData advert;

    VideoAdListener2(SpreadAdView owner, AdvertData advert) {
        this.owner = owner;
        this.advert = advert;
    }

    @Override
    public void onADDismissed() {
        // While clickDisabled is set, the position is marked as shown and the listener is never
        // told. Otherwise the dismissal is forwarded only when isReported is still false, so it is
        // dropped once onPresent has run.
        if (this.owner.activity != null && !this.owner.activity.isFinishing()) {
            if (this.owner.clickDisabled) {
                NativeAdManager.markAdShown(this.owner.positionId);
            } else if (this.owner.listener != null && !this.owner.isReported) {
                this.owner.listener.onAdDismissed();
            }
        }
    }

    @Override
    public <T> void onPresent(T t) {
        // Set before the activity check, so a present still blocks the dismissal forward even
        // while the activity is finishing.
        this.owner.isReported = true;
        if (this.owner.activity != null && !this.owner.activity.isFinishing()) {
            AdvertTracker.reportClick(this.owner.activity, this.owner.positionId, this.advert);
        }
    }

    @Override
    public void onShow(Object... os) {
        // Called with no arguments to report the return. If the SDK also calls onLoaded, the
        // return is reported twice.
        onLoaded();
        AdvertTracker.reportLoadFailures(this.advert.getSdkId(), this.advert.getAdvId(), this.advert.getAdId(), this.owner.showCount, this.owner.recordList);
        this.owner.onAdClicked(this.advert, 1);
        this.owner.notifyListener(this.owner.showSeconds);
        this.owner.showLabel("WADH");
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
        AdvertTracker.logSdkResponse(this.advert.getAdvId(), this.advert.getSdkId(), 1, "");
        int code = -1;
        String message = "";
        try {
            code = (int) msg[0];
            // An Integer first argument sets the code. A single argument leaves the message "",
            // and a non-Integer leaves both -1 and "".
            message = msg[1].toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.owner.recordExposure(code, message);
    }
}

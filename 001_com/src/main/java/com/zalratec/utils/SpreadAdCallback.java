/*
 * KwSkipListener for a SpreadAdView host and one AdvertData. A failure reports status 0 and
 * records the code and message. A present event reports load failures and a status-1 result,
 * notifies the listener and sets a label. A skip tells the host listener the ad was dismissed and
 * tracks the skip, and a click is reported while the activity is alive.
 */
package com.zalratec.utils;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.utils.AdvertTracker;
import com.ixneren.ads.utils.point.AdPointTracker;
import ads.kw.KwSkipListener;

class SpreadAdCallback implements KwSkipListener {
    final SpreadAdView host;
    final AdvertData advert;

    SpreadAdCallback(SpreadAdView host, AdvertData advert) {
        this.host = host;
        this.advert = advert;
    }

    @Override
    public void onFailed(Object... objects) {
        host.onAdClicked(advert, 0, "errortype:1", "sdkre:0");
        AdvertTracker.logSdkResponse(advert.getAdvId(), advert.getSdkId(), 1, "" + objects[0]);
        int errCode = -1;
        String errMsg = "";
        // objects[0] should be an Integer and objects[1] non-null; a failed cast or index is
        // caught, so a String code records (-1, ""), and a valid code with no second argument
        // records (code, "").
        try {
            errCode = (Integer) objects[0];
            errMsg = objects[1].toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        host.recordExposure(errCode, errMsg);
    }

    @Override
    public void onLoaded(Object... objects) {
    }

    @Override
    public void onPresent(Object... objects) {
        // Unlike the present handlers of the other callbacks, this one is not guarded by the
        // activity state.
        AdvertTracker.reportLoadFailures(advert.getSdkId(), advert.getAdvId(), advert.getAdId(), host.showCount, host.recordList);
        host.onAdClicked(advert, 1);
        host.notifyListener(host.showSeconds);
        host.showLabel("WADD");
    }

    @Override
    public void onSkippedAd() {
        // The dismissal and skip tracking happen only while the activity is alive; tracker
        // exceptions are caught and printed.
        if (host.activity != null && !host.activity.isFinishing()) {
            if (host.listener != null) {
                host.listener.onAdDismissed();
            }
            try {
                AdPointTracker.getInstance().trackSkip(
                        advert.getAdvId(), advert.getPostId(), advert.getAdName(),
                        advert.getSdkId(), advert.getAdRealName());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public <T> void onClicked(T value) {
        if (host.activity != null && !host.activity.isFinishing()) {
            AdvertTracker.reportClick(host.activity, host.positionId, advert);
        }
    }
}

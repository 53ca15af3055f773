/*
 * Receives splash-ad lifecycle callbacks from the qq.e SplashAD SDK and passes each one to the
 * SpreadAdView host, reporting results against the one AdvertData it was built with. A failure
 * reports a status-0 result and then records the error code and message on the host. A present
 * event reports pending load failures and a status-1 result, notifies the host listener with the
 * show duration, and tracks the show. A dismissal reports load failures, sets a label and tells
 * the host listener. Host fields are read only when a callback fires, so the host must have them
 * set before the SDK calls back.
 */
package com.zalratec.utils;

import android.annotation.SuppressLint;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.utils.AdvertTracker;
import com.ixneren.ads.utils.point.AdPointTracker;
import com.ixneren.reader.ui.util.GlobalApp;
import com.common.libraries.log.DebugLog;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

class GdtSplashListener implements SplashADListener {
    final SpreadAdView host;
    final AdvertData advert;

    GdtSplashListener(SpreadAdView host, AdvertData advert) {
        this.host = host;
        this.advert = advert;
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void onNoAD(AdError adError) {
        // With an error object, code 5004 is reported as errortype:3 and any other code as
        // errortype:1; both send the code as "sdkre:<code>".
        if (adError != null) {
            if (5004 == adError.getErrorCode()) {
                host.onAdClicked(advert, 0, "errortype:3", "sdkre:" + adError.getErrorCode());
            } else {
                host.onAdClicked(advert, 0, "errortype:1", "sdkre:" + adError.getErrorCode());
            }
            DebugLog.error(SpreadAdView.getLogTag(), String.format("showGDT, error code: %d, error msg: %s", adError.getErrorCode(), adError.getErrorMsg()));
            AdvertTracker.logSdkResponse(host.positionId, advert.getSdkId(), 2, "" + adError.getErrorCode() + ", " + adError.getErrorMsg());
        } else {
            // A null error is still reported as a failure, tagged sdkre:0 because there is no code
            // to send.
            host.onAdClicked(advert, 0, "errortype:1", "sdkre:0");
        }
        // These defaults reach recordExposure only when the SDK passes no error object, so a null
        // error records (-1, "").
        int code = -1;
        String msg = "";
        if (adError != null) {
            code = adError.getErrorCode();
            msg = adError.getErrorMsg();
        }
        host.recordExposure(code, msg);
    }

    @Override
    public void onADLoaded(long expireTimestamp) {

    }

    @Override
    public void onADPresent() {
        DebugLog.info(SpreadAdView.getLogTag(), "GDTUtils initSpread onADPresent ");
        // With an absent or finishing activity, all reporting and the listener call are skipped,
        // so a present event that arrives after the screen closes leaves no show record.
        if (host.activity != null && !host.activity.isFinishing()) {
            AdvertTracker.reportLoadFailures(advert.getSdkId(), advert.getAdvId(), advert.getAdId(), host.showCount, host.recordList);
            host.onAdClicked(advert, 1);
            host.notifyListener(host.showSeconds);
            // Tracker exceptions are caught and printed, so a tracking failure cannot undo the
            // listener notification made just before.
            try {
                AdPointTracker.getInstance().trackShow(
                        advert.getAdvId(), host.advertData.getPostId(), advert.getAdName(),
                        advert.getSdkId(), advert.getAdRealName(), "" + host.advertData.getAdId(), "" + host.advertData.getId());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onADExposure() {
        DebugLog.debug(SpreadAdView.getLogTag(), "onADExposure");
        // SDK exposure is logged only in alpha builds; in other builds this callback only writes
        // the debug log.
        if (GlobalApp.getInstance().isAlphaBuild()) {
            AdvertTracker.logSdkResponse(advert.getAdvId(), advert.getSdkId(), 3, null);
        }
    }

    @Override
    public void onADClicked() {
        if (host.activity != null && !host.activity.isFinishing()) {
            AdvertTracker.reportClick(host.activity, host.positionId, advert);
        }
    }

    @Override
    public void onADTick(long millisUntilFinished) {
    }

    @Override
    public void onADDismissed() {
        DebugLog.error(SpreadAdView.getLogTag(), "GDTUtils initSpread onADDismissed ");
        // Load failures are reported here even when the activity is finishing; only the listener
        // call below is guarded.
        AdvertTracker.reportLoadFailures(advert.getSdkId(), advert.getAdvId(), advert.getAdId(), host.showCount, host.recordList);
        host.showLabel("WADB广告");
        // The dismissal reaches the listener only while the activity is alive and a listener is
        // set.
        if (host.activity != null && !host.activity.isFinishing()) {
            if (host.listener != null) {
                host.listener.onAdDismissed();
            }
        }
    }
}

package com.lenovo.sdk.ad;

import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.api.model.AdExposureFailedReason;

/**
 * Exposure reports of a Kuaishou splash ad: where it was shown, and why an exposure failed.
 */
public final class AdReporter {

    private AdReporter() {
    }

    /** The position is only logged; the SDK counts the exposure itself when the view shows. */
    public static void reportExposure(KsSplashScreenAd ad, int posX, int posY) {
        Logger.debug("#5 splash exposure at " + posX + "," + posY + " ecpm " + ad.getECPM());
    }

    /** The reason for a lost or failed exposure; the error code is passed as the winning eCPM. */
    public static AdExposureFailedReason buildFailedReason(int errorCode) {
        AdExposureFailedReason reason = new AdExposureFailedReason();
        reason.winEcpm = errorCode;
        return reason;
    }
}

/*
 * Empty implementation of all eight splash interaction callbacks, letting
 * SplashInteractionCallback override each one and still call super.
 */
package com.lenovo.sdk.ad;

import com.kwad.sdk.api.KsSplashScreenAd;

public class SplashInteractionAdapter implements KsSplashScreenAd.SplashScreenAdInteractionListener {

    @Override
    public void onAdClicked() {

    }

    @Override
    public void onAdShowEnd() {

    }

    @Override
    public void onAdShowError(int code, String msg) {

    }

    @Override
    public void onAdShowStart() {

    }

    @Override
    public void onDownloadTipsDialogCancel() {

    }

    @Override
    public void onDownloadTipsDialogDismiss() {

    }

    @Override
    public void onDownloadTipsDialogShow() {

    }

    @Override
    public void onSkippedAd() {

    }

}

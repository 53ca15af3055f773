/*
 * Empty implementation of the SDK splash load listener, so KsSplashLoadListener can extend it,
 * override each callback and still call super.
 */
package com.lenovo.sdk.ad;

import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsSplashScreenAd;

public class KsSplashListenerAdapter implements KsLoadManager.SplashScreenAdListener {

    @Override
    public void onError(int code, String msg) {
    }

    @Override
    public void onRequestResult(int adNumber) {
    }

    @Override
    public void onSplashScreenAdLoad(KsSplashScreenAd splashScreenAd) {

    }
}

/*
 * Passes the Kuaishou splash load result back to the controller: a load error goes to
 * adCallback.onAdError and a loaded ad goes to showSplashAd. The request-count callback is
 * ignored.
 */
package ad.splash2;

import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsSplashScreenAd;

class SplashLoadListener implements KsLoadManager.SplashScreenAdListener {

    final SplashAdController controller;

    SplashLoadListener(SplashAdController controller) {
        this.controller = controller;
    }

    @Override
    public void onError(int code, String msg) {
        controller.adCallback.onAdError(code, msg);
    }

    @Override
    public void onSplashScreenAdLoad(KsSplashScreenAd ksSplashScreenAd) {
        controller.showSplashAd(ksSplashScreenAd);
    }

    @Override
    public void onRequestResult(int adNumber) {}
}

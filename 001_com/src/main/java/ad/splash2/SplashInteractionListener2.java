/*
 * Forwards Kuaishou splash interaction events to the controller's adCallback: a click becomes
 * onAdClick with an empty string, and show errors pass their code and message, as do show start
 * and skip. The end of the show and the three download-tip dialog events are ignored.
 */
package ad.splash2;

import com.kwad.sdk.api.KsSplashScreenAd;

class SplashInteractionListener2 implements KsSplashScreenAd.SplashScreenAdInteractionListener {

    final SplashAdController controller;

    SplashInteractionListener2(SplashAdController controller) {
        this.controller = controller;
    }

    @Override
    public void onAdClicked() {
        controller.adCallback.onAdClick("");
    }

    @Override
    public void onAdShowError(int code, String msg) {
        controller.adCallback.onAdError(code, msg);
    }

    @Override
    public void onAdShowStart() {
        controller.adCallback.onAdShow();
    }

    @Override
    public void onSkippedAd() {
        controller.adCallback.onSkippedAd();
    }

    @Override
    public void onAdShowEnd() {
    }

    @Override
    public void onDownloadTipsDialogShow() {}

    @Override
    public void onDownloadTipsDialogDismiss() {}

    @Override
    public void onDownloadTipsDialogCancel() {}
}

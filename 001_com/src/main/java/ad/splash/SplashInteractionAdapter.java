/*
 * Forwards splash SDK events to the owner's callback, which it reads at the time of each event, so
 * loadSplash must have set it first. Closing the landing page counts as a dismissal, and the load
 * and cache events are ignored.
 */
package ad.splash;

import com.baidu.mobads.sdk.api.SplashInteractionListener;

class SplashInteractionAdapter implements SplashInteractionListener {

    final SplashAdapter owner;

    SplashInteractionAdapter(SplashAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onAdDismissed() {
        owner.callback.onAdDismissed();
    }

    @Override
    public void onAdPresent() {
        owner.callback.onAdPresent();
    }

    @Override
    public void onAdFailed(String reason) {
        // The failure reason is dropped and only the failure is reported.
        owner.callback.onAdFail();
    }

    @Override
    public void onAdClick() {
        owner.callback.onAdClick("");
    }

    @Override
    public void onAdCacheFailed() {

    }

    @Override
    public void onADLoaded() {
    }

    @Override
    public void onAdCacheSuccess() {

    }

    @Override
    public void onLpClosed() {
        owner.callback.onAdDismissed();
    }
}

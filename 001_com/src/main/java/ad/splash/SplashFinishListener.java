/*
 * Finishes the splash adapter's host Activity when the SDK asks for it after finishAndJump, and
 * does nothing if the host is gone.
 */
package ad.splash;

import android.app.Activity;

import com.baidu.mobads.sdk.api.SplashAd;

class SplashFinishListener implements SplashAd.OnFinishListener {

    final SplashAdapter owner;

    SplashFinishListener(SplashAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onFinishActivity() {
        if (owner.weakReference.get() != null) {
            ((Activity) owner.weakReference.get()).finish();
        }
    }
}

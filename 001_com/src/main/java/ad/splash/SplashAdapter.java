/*
 * Loads and shows a Baidu splash ad into the container given by the slot config. Through
 * SplashInteractionAdapter, SDK events are forwarded to the AdDismissListener taken from iAdBase,
 * and SplashFinishListener finishes the host when the app jumps away through setSplashIntent.
 */
package ad.splash;

import android.content.Intent;

import com.baidu.mobads.sdk.api.SplashAd;

import ad.sdk.fade.AdBase;
import ad.loader.cysanor.AdDismissListener;
import ad.loader.cysanor.AdSlotConfig;

public class SplashAdapter extends AdBase {

    AdDismissListener callback;
    private SplashAd splashAd;

    @Override
    protected void loadAD() {
        super.loadAD();
        AdSlotConfig param = (AdSlotConfig) mBaseParam;
        loadSplash(param);
    }

    @Override
    public void onCleared() {
        if (splashAd != null) {
            splashAd.destroy();
            // Set to null so that a later setSplashIntent does nothing.
            splashAd = null;
        }
    }

    @Override
    public void setSplashIntent(Intent intent) {
        if (splashAd != null) {
            splashAd.finishAndJump(intent, new SplashFinishListener(this));
        }
    }

    private void loadSplash(AdSlotConfig param) {
        // Set before the SDK ad exists, so that the interaction adapter finds a listener when
        // events arrive.
        callback = (AdDismissListener) iAdBase;
        SplashInteractionAdapter listener = new SplashInteractionAdapter(this);
        splashAd = new SplashAd(weakReference.get(), param.getSlotId(), listener);
        splashAd.loadAndShow(param.getContainer());
    }
}

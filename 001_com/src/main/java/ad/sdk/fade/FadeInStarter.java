/*
 * Runnable posted by AdBase.setScaleAnimation. It resets the ad's shared alphaValue to 0, makes
 * the view transparent, and schedules AlphaFadeIn 1 ms later to raise the alpha; any exception is
 * printed.
 */
package ad.sdk.fade;

import android.view.View;

class FadeInStarter implements Runnable {
    final View view;
    final AdBase ad;

    FadeInStarter(AdBase ad, View view) {
        this.ad = ad;
        this.view = view;
    }

    @Override
    public void run() {
        try {
            ad.alphaValue = 0;
            view.setAlpha(ad.alphaValue);
            view.postDelayed(new AlphaFadeIn(FadeInStarter.this), 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

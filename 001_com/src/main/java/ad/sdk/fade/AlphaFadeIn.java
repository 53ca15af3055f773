package ad.sdk.fade;

/**
 * Repeating fade step. Each run reposts itself 1 ms later, adds 0.025 to the ad's alphaValue and
 * applies it to the view, stopping once the value exceeds 1.
 */
class AlphaFadeIn implements Runnable {
    final FadeInStarter starter;

    AlphaFadeIn(FadeInStarter starter) {
        this.starter = starter;
    }

    @Override
    public void run() {
        if (starter.ad.alphaValue > 1) {
            starter.view.removeCallbacks(this);
        } else {
            starter.view.postDelayed(this, 1);
            starter.ad.alphaValue += 0.025;
            starter.view.setAlpha(starter.ad.alphaValue);
        }
    }
}

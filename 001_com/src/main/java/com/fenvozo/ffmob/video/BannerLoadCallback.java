package com.fenvozo.ffmob.video;

/**
 * The countdown ticker of VideoAdView: updates the remaining seconds, then runs again a second
 * later while the view has a player.
 */
class BannerLoadCallback implements Runnable {
    final VideoAdView view;

    BannerLoadCallback(VideoAdView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.updateCountdown();
        if (view.mediaPlayer != null) {
            view.handler.postDelayed(this, 1000);
        }
    }
}

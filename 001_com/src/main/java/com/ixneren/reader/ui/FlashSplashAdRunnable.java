/*
 * Builds the main-screen intent with createMainIntent and hands it to the advert view through
 * setSplashFouchAd.
 */
package com.ixneren.reader.ui;

class FlashSplashAdRunnable implements Runnable {
    final FlashActivity activity;
    FlashSplashAdRunnable(FlashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.advertView.setSplashFouchAd(activity.createMainIntent());
    }
}

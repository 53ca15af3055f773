package com.zalratec.utils;

/**
 * Runs on the UI thread: takes the banner container and the ad in it out of the slot's container.
 */
class AdViewRemoveTask implements Runnable {
    final SplashAdSlot slot;

    AdViewRemoveTask(SplashAdSlot slot) {
        this.slot = slot;
    }

    @Override
    public void run() {
        if (slot.bannerContainer == null) {
            return;
        }
        slot.bannerContainer.removeAllViews();
        if (slot.container != null) {
            slot.container.removeView(slot.bannerContainer);
        }
        slot.bannerContainer = null;
    }
}

package com.zalratec.manager;

/**
 * Lets the manager's dispatchAd be posted to run later.
 */
class AdExposureCheckRunnable implements Runnable {
    final AdExposureManager manager;

    AdExposureCheckRunnable(AdExposureManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.dispatchAd();
    }
}

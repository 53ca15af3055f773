package com.zalratec.manager;

/**
 * Lets the manager's flushCache be posted to run later.
 */
class AdExposureReportRunnable implements Runnable {
    final AdExposureManager manager;

    AdExposureReportRunnable(AdExposureManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.flushCache();
    }
}

package com.zalratec.inter;

/**
 * Shows the ready reading-break video ad on the UI thread.
 */
class BannerHideClickListener implements Runnable {

    final ReadSensorData readSensorData;

    BannerHideClickListener(ReadSensorData sensorData) {
        readSensorData = sensorData;
    }

    @Override
    public void run() {
        if (readSensorData.videoAdManager != null) {
            readSensorData.videoAdManager.showAd();
        }
    }
}

/*
 * Ends an express ad load by requesting fresh ad data and setting readStepCount back to 0, so
 * counting toward the next ad starts over; success and error do the same.
 */
package com.zalratec.inter;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.callback.AdActionCallback;

/**
 * Ad load callback
 */
class AdLoadCallback implements AdActionCallback {

    final ReadSensorData readSensorData;

    AdLoadCallback(ReadSensorData sensorData) {
        readSensorData = sensorData;
    }

    @Override
    public void onSuccess(AdvertData advertData) {
        readSensorData.loadVideoAd();
        readSensorData.readStepCount = 0;
    }

    @Override
    public void error() {
        readSensorData.loadVideoAd();
        readSensorData.readStepCount = 0;
    }

    @Override
    public void onFinish() {
        // Not used
    }
}

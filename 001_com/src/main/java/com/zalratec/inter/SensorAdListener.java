/*
 * Receives the ad data requested by ReadSensorData.loadVideoAd and stores its chapter threshold
 * and data on the reader, which openBookWithSource uses to decide when to load the express ad.
 */
package com.zalratec.inter;

import android.text.TextUtils;

import com.ixneren.ads.AdManager;
import com.ixneren.ads.bean.AdvertData;
import com.common.util.LogUtil;

/**
 * Ad manager callback to receive video ad data
 */
class SensorAdListener implements AdManager.AdvertCallback {

    final ReadSensorData readSensorData;

    SensorAdListener(ReadSensorData sensorData) {
        readSensorData = sensorData;
    }

    @Override
    public void onAdvert(AdvertData advertData) {
        // Data that is null, not visible, or for a position id other than adPositionId is ignored,
        // so the old values stay.
        if (advertData != null && advertData.isVisiable()
                && TextUtils.equals(advertData.getAdvId(), readSensorData.adPositionId)) {
            LogUtil.e("ReadSensorDataImpl", advertData.getAdvId() + "---" + advertData.getVideoAdSet());
            readSensorData.videoAdThreshold = advertData.getVideoAdSet();
            readSensorData.videoAdData = advertData;
        }
    }
}

package com.zalratec.inter;

import com.ixneren.reader.ui.dialog.ReadVideoNetTipDialog;

/**
 * Choices of the mobile-network tip shown before the reading-break video ad. "观看" reloads the
 * video ad as the getNetState() == 1 branch does; "跳过" skips it. Both clear the saved read list,
 * so counting starts over.
 */
class BannerClickListener implements ReadVideoNetTipDialog.OnTipClickListener {

    final ReadSensorData readSensorData;

    BannerClickListener(ReadSensorData sensorData) {
        readSensorData = sensorData;
    }

    @Override
    public void onLeftClick() {
        clearReadList();
    }

    @Override
    public void onRightClick() {
        if (readSensorData.videoAdManager != null) {
            readSensorData.videoAdManager.resetAd();
            readSensorData.videoAdManager.loadAd();
        }
        clearReadList();
    }

    private void clearReadList() {
        if (readSensorData.readInfo != null && readSensorData.readInfo.getmDatas() != null) {
            readSensorData.readInfo.getmDatas().clear();
            if (readSensorData.cacheManager != null) {
                readSensorData.cacheManager.putObject("record_read_count", readSensorData.readInfo);
            }
        }
    }
}

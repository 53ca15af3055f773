/*
 * Uploads device info on a background thread. The locally loaded device info, if present, and the
 * test device info from UrlManager are both marked dirty and sent together in one list. An
 * ErrorMsgException from the upload is only printed.
 */
package com.ixneren.reader.ui;

import com.ixneren.reader.util.encrypt.ClientDataUploader;
import com.ixneren.reader.util.encrypt.ClientEncryptUtil;
import com.ixneren.reader.util.encrypt.DeviceInfo;
import com.ixneren.readerapi.network.ErrorMsgException;
import com.ixneren.readerapi.network.UrlManager;

import java.util.ArrayList;
import java.util.List;

class DeviceInfoUploadRunnable implements Runnable {

    final AppInfoTitleBarListener owner;
    DeviceInfoUploadRunnable(AppInfoTitleBarListener o) {
       this.owner = o;
    }

    @Override
    public void run() {
        DeviceInfo deviceInfo = ClientEncryptUtil.loadDeviceInfo();
        DeviceInfo testDeviceInfo = UrlManager.getTestDeviceInfo();
        List<DeviceInfo> deviceInfoList = new ArrayList<>();
        testDeviceInfo.setDirtyFlag();
        if (deviceInfo != null) {
            deviceInfo.setDirtyFlag();
            deviceInfoList.add(deviceInfo);
        }
        // The list holds one or two entries: the local info first when present, and the test info
        // always last.
        deviceInfoList.add(testDeviceInfo);
        try {
            new ClientDataUploader().upload(deviceInfoList);
        } catch (ErrorMsgException e1) {
            e1.printStackTrace();
        }
    }
}

package com.ixneren.reader.util.encrypt;

import android.os.Looper;

import com.ixneren.readerapi.network.ErrorMsgException;
import com.ixneren.readerapi.network.UrlManager;

import java.util.ArrayList;
import java.util.List;

/**
 * One-shot job on the uploader's worker thread. It uploads the current record, then compares it
 * with the stored one.
 */
class DeviceInfoSyncTask implements Runnable {
    final ClientDataUploader owner;
    final Looper looper;

    DeviceInfoSyncTask(ClientDataUploader uploader, Looper looper) {
        this.owner = uploader;
        this.looper = looper;
    }

    @Override
    public void run() {
        // Cleared first, so start() may begin a new thread while this one is still running.
        owner.started = false;
        try {
            owner.uploadDeviceInfo(UrlManager.getDeviceInfo());
        } catch (ErrorMsgException e) {
            e.printStackTrace();
        }
        try {
            ClientEncryptUtil.saveDeviceInfo(UrlManager.getDeviceInfo());
        } catch (ClientEncryptUtil.CertificationInconformityException e) {
            e.printStackTrace();
            List<DeviceInfo> data = new ArrayList<DeviceInfo>();

            DeviceInfo newDevice = e.getNewDeviceInfo();
            newDevice.setDirtyFlag();
            data.add(newDevice);

            DeviceInfo storedDevice = e.getStoreDeviceInfo();
            storedDevice.setDirtyFlag();
            data.add(storedDevice);

            try {
                owner.upload(data);
            } catch (ErrorMsgException e1) {
                e1.printStackTrace();
            }
        }
        // Ends the worker thread and drops the owner's references to it.
        looper.quit();
        owner.workThread = null;
        owner.handler = null;
    }
}

package com.ixneren.reader.util.encrypt;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.ixneren.readerapi.network.AdLoadCallback;
import com.ixneren.readerapi.network.ErrorMsgException;
import com.ixneren.readerapi.network.UrlManager;
import com.common.util.LogUtil;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.List;

/**
 *         客户端向服务器数据上传的类
 */
public class ClientDataUploader {


    private static final String TAG = "c";

    boolean started = false;

    HandlerThread workThread;
    Handler handler = null;

    /**
     * Starts one worker thread and posts the sync task to it. Further calls do nothing until the
     * task clears started. If no looper is available, no task is posted and started stays true.
     */
    public void start() {
        LogUtil.log(TAG, "startWork ");

        if (!started) {
            started = true;
            workThread = new HandlerThread("t_client_data_back_util_thread", 5);
            workThread.start();
            Looper looper = workThread.getLooper();
            if (looper != null) {
                handler = new Handler(looper);
                handler.post(new DeviceInfoSyncTask(this, looper));
            }
        }
    }


    /**
     * Sends the records to the client-data URL as one encrypted pack. A null or empty list sends
     * nothing.
     */
    public void upload(List<DeviceInfo> data) throws ErrorMsgException {
        if (data == null || data.isEmpty()) {
            return;
        }
        String url = UrlManager.getClientDataUrl();
        try {
            EncryptPackData encryptPackData = new EncryptPackData();
            encryptPackData.addData(data);

            ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
            DataOutputStream dataOut = new DataOutputStream(byteOut);

            Gson gson = new Gson();
            String json = gson.toJson(encryptPackData);
            byte[] encryptJsonBytes = CryptoUtil.encrypt(json.getBytes("utf-8"), encryptPackData.getEncryptKey());
            // Frame layout is a 1-byte key id, an 8-byte timestamp, a 4-byte length, then the
            // ciphertext. 100 ciphertext bytes make 113 bytes, which then pass through
            // DataStreamUtil.writeAll into the reset buffer.
            dataOut.writeByte(encryptPackData.getEncryptId());
            dataOut.writeLong(encryptPackData.getTimeStamp());
            dataOut.writeInt(encryptJsonBytes.length);
            dataOut.write(encryptJsonBytes);

            byte[] requestBytes = byteOut.toByteArray();
            byteOut.reset();
            DataOutputStream dataStrem = new DataOutputStream(byteOut);
            DataStreamUtil.writeAll(requestBytes, dataStrem);

            AdLoadCallback.send(url, byteOut.toByteArray());
            byteOut.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same frame as upload, for a single record and without the null check.
     */
    void uploadDeviceInfo(DeviceInfo data) throws ErrorMsgException {
        String url = UrlManager.getClientDataUrl();
        try {
            EncryptPackData encryptPackData = new EncryptPackData();
            encryptPackData.addData(data);

            ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
            DataOutputStream dataStream = new DataOutputStream(byteOut);

            Gson gson = new Gson();
            String json = gson.toJson(encryptPackData);
            byte[] encryptJsonBytes = CryptoUtil.encrypt(json.getBytes("utf-8"), encryptPackData.getEncryptKey());
            dataStream.writeByte(encryptPackData.getEncryptId());
            dataStream.writeLong(encryptPackData.getTimeStamp());
            dataStream.writeInt(encryptJsonBytes.length);
            dataStream.write(encryptJsonBytes);

            byte[] requestBytes = byteOut.toByteArray();
            byteOut.reset();
            DataOutputStream dataOut = new DataOutputStream(byteOut);
            DataStreamUtil.writeAll(requestBytes, dataOut);

            AdLoadCallback.send(url, byteOut.toByteArray());
            byteOut.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

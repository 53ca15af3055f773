package com.ixneren.reader.util.encrypt;

import com.ixneren.readerapi.common.GlobalConstants;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

/**
 * What the client-data upload and the local ".cer" file encrypt: the device records with the
 * time they were packed, and the id of the key they are encrypted with. Key 0 is an AES key made
 * at random on first use and kept in the app's private files (no key is written into the code);
 * the same key encrypts and decrypts.
 */
public class EncryptPackData {

    private static final String KEY_FILE = "client_data.key";
    private static final int KEY_LENGTH = 16;
    private static byte[] localKey;

    private long timeStamp = System.currentTimeMillis();
    private byte encryptId = 0;
    private List<DeviceInfo> deviceInfos = new ArrayList<>();

    public void addData(DeviceInfo info) {
        if (info != null) {
            deviceInfos.add(info);
        }
    }

    public void addData(List<DeviceInfo> infos) {
        if (infos != null) {
            for (DeviceInfo info : infos) {
                addData(info);
            }
        }
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public List<DeviceInfo> getDeviceInfos() {
        return deviceInfos == null ? new ArrayList<>() : deviceInfos;
    }

    public byte getEncryptId() {
        return encryptId;
    }

    /** The key this pack is encrypted with. */
    public byte[] getEncryptKey() {
        return getEncryptKey(encryptId);
    }

    /** The key that encrypts with key id keyId. */
    public static byte[] getEncryptKey(byte keyId) {
        return localKey();
    }

    /** The key that decrypts what key id keyId encrypted (the same key). */
    public static byte[] getPriveKey(byte keyId) {
        return localKey();
    }

    /**
     * Key 0, read from the app's private files or made there on first use. Without a context (or
     * when the file cannot be written) the key lives only as long as the process.
     */
    private static synchronized byte[] localKey() {
        if (localKey != null) {
            return localKey;
        }
        File file = GlobalConstants.getAppContext() == null ? null
                : new File(GlobalConstants.getAppContext().getFilesDir(), KEY_FILE);
        if (file != null && file.length() == KEY_LENGTH) {
            byte[] key = new byte[KEY_LENGTH];
            try (FileInputStream in = new FileInputStream(file)) {
                if (in.read(key) == KEY_LENGTH) {
                    localKey = key;
                    return localKey;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        byte[] key = new byte[KEY_LENGTH];
        new SecureRandom().nextBytes(key);
        if (file != null) {
            try (FileOutputStream out = new FileOutputStream(file, false)) {
                out.write(key);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        localKey = key;
        return localKey;
    }
}

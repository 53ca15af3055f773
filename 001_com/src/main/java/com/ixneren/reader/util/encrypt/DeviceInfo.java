package com.ixneren.reader.util.encrypt;

import android.os.Build;

import com.ixneren.readerapi.utils.DeviceUtils;

import java.io.Serializable;

/**
 * One device record of the client-data upload: the installation id, the system's device id,
 * brand, model and Android version. Two records are equal when they name the same device; the
 * dirty flag marks a record sent because it no longer matches the stored one.
 */
public class DeviceInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String uuid;
    private String deviceId;
    private String brand;
    private String model;
    private String osVersion;
    private int dirty;

    public DeviceInfo() {
    }

    public DeviceInfo(String uuid, String deviceId, String brand, String model, String osVersion) {
        this.uuid = uuid;
        this.deviceId = deviceId;
        this.brand = brand;
        this.model = model;
        this.osVersion = osVersion;
    }

    /** The record of this device. */
    public static DeviceInfo current() {
        return new DeviceInfo(DeviceUtils.getUniqueId(), DeviceUtils.getDeviceId(), Build.BRAND, Build.MODEL,
                Build.VERSION.RELEASE);
    }

    public void setDirtyFlag() {
        dirty = 1;
    }

    public boolean isDirty() {
        return dirty == 1;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DeviceInfo)) {
            return false;
        }
        DeviceInfo other = (DeviceInfo) o;
        return same(uuid, other.uuid) && same(deviceId, other.deviceId) && same(brand, other.brand)
                && same(model, other.model) && same(osVersion, other.osVersion);
    }

    @Override
    public int hashCode() {
        int h = 17;
        for (String s : new String[]{uuid, deviceId, brand, model, osVersion}) {
            h = 31 * h + (s == null ? 0 : s.hashCode());
        }
        return h;
    }

    private static boolean same(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}

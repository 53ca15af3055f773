/*
 * Takes a snapshot of device, app and session details into public fields, with values read from
 * Build, DeviceUtils, CryptoUtils and IdGenerator. The class is abstract, so the snapshot is taken
 * through a subclass constructor. The three-argument constructor sets all twenty-one fields, and
 * the two-argument one reaches it with an app id from IdGenerator.
 */
package com.pelvavik.plugin;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

public abstract class DeviceInfo
{
    public final String ipAddress;
    public String deviceId;
    public String deviceSerial;
    public String packageName;
    public String osName;
    public String osVersion;
    public Integer networkType;
    public Integer sdkInt;
    public Integer sdkCode;
    public final String requestId;
    public final String sessionId;
    public String appId;
    public String brand;
    public String model;
    public String deviceName;
    public String manufacturer;
    public String bootTime;
    public String language;
    public String screenSize;
    public String extra;
    public String appKey;
    
    /**
     * The second argument becomes appKey, and the app id is supplied by IdGenerator.
     */
    public DeviceInfo(final Context context, final String s) {
        this(context, IdGenerator.getAppId(), s);
    }
    
    public DeviceInfo(final Context context, final String appId, final String appKey) {
        this.appId = appId;
        this.appKey = appKey;
        // Only non-empty values are trimmed, so a null appId or appKey stays null instead of
        // throwing.
        if (!TextUtils.isEmpty(appId)) {
            this.appId = appId.trim();
        }
        if (!TextUtils.isEmpty(appKey)) {
            this.appKey = appKey.trim();
        }
        this.sdkCode = 29224;
        this.deviceId = DeviceUtils.getDeviceId(context);
        this.deviceSerial = DeviceUtils.getDeviceSerial(context);
        this.packageName = DeviceUtils.getPackageName(context);
        // The chained assignment gives manufacturer and deviceName the same Build.MANUFACTURER
        // value.
        this.deviceName = (this.manufacturer = Build.MANUFACTURER);
        this.brand = Build.BRAND;
        this.model = Build.MODEL;
        this.osName = "ANDROID";
        this.osVersion = Build.VERSION.RELEASE;
        this.screenSize = CryptoUtils.getScreenSize(context);
        this.networkType = DeviceUtils.getNetworkType(context);
        this.bootTime = String.valueOf(DeviceUtils.getBootTime());
        this.language = DeviceUtils.getLanguage(context);
        this.extra = "";
        this.sdkInt = Build.VERSION.SDK_INT;
        this.sessionId = IdGenerator.getSessionId();
        this.requestId = IdGenerator.getRequestId();
        // requestId, sessionId and ipAddress are final, so they are fixed for the life of the
        // object; the other fields stay public and mutable.
        this.ipAddress = DeviceUtils.getIpAddress(context);
    }
}

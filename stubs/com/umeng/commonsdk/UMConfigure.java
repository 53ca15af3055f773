// Stand-in for the Umeng common SDK (UMConfigure): logs the init calls; the UMID is derived from the device's ANDROID_ID; no network.
package com.umeng.commonsdk;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    private static final String TAG = "UMConfigure";
    private static boolean logEnabled;

    private UMConfigure() {
    }

    public static void preInit(Context context, String appKey, String channel) {
        Log.i(TAG, "preInit channel " + channel);
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        Log.i(TAG, "init channel " + channel + " device type " + deviceType);
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
        Log.i(TAG, "log " + (enabled ? "on" : "off"));
    }

    /** A stable id for this device: the MD5 of its ANDROID_ID, or null when it has none. */
    public static String getUMIDString(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (androidId == null || androidId.isEmpty()) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(androidId.getBytes(StandardCharsets.UTF_8));
            String umid = String.format("%032x", new BigInteger(1, digest));
            if (logEnabled) {
                Log.d(TAG, "umid " + umid);
            }
            return umid;
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }
}

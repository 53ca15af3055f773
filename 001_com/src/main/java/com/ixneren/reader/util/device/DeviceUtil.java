package com.ixneren.reader.util.device;

import android.os.Build;
import android.text.TextUtils;

/**
 * Device checks of the reader.
 */
public class DeviceUtil {

    /**
     * Whether this device is one of models: a comma-separated list of model or brand names
     * (case ignored). An empty list names no device.
     */
    public static boolean isSupported(String models) {
        if (TextUtils.isEmpty(models)) {
            return false;
        }
        for (String model : models.split(",")) {
            String name = model.trim();
            if (!name.isEmpty() && (name.equalsIgnoreCase(Build.MODEL) || name.equalsIgnoreCase(Build.BRAND))) {
                return true;
            }
        }
        return false;
    }
}

/*
 * Reads the application's manifest meta-data once, in the constructor, through the app context
 * held by GlobalConstants. Each getter then answers its vendor key from that bundle as text.
 */
package com.ixneren.push.umeng;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.ixneren.readerapi.common.GlobalConstants;

/**
 * The vendor push channel ids of this build, from the manifest's meta-data (XIAOMI_APP_ID,
 * XIAOMI_APP_KEY, MEIZU_APP_ID, MEIZU_APP_KEY, OPPO_APP_KEY, OPPO_APP_SECRET). A missing entry is
 * "", and that channel then stays unregistered.
 */
public class PushConfig {

    /**
     * Never null: an empty bundle is used when there is no context, no meta-data or the package
     * lookup fails.
     */
    private final Bundle meta;

    public PushConfig() {
        Bundle data = null;
        // With no app context yet the lookup is skipped, and every getter returns an empty string.
        Context context = GlobalConstants.getAppContext();
        if (context != null) {
            try {
                ApplicationInfo info = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                // metaData is null when the manifest declares no meta-data.
                data = info.metaData;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        meta = data == null ? new Bundle() : data;
    }

    /**
     * Numeric meta-data comes back as a number, so String.valueOf turns it into text, e.g. 123
     * becomes "123"; a missing key gives an empty string.
     */
    private String value(String key) {
        Object value = meta.get(key);
        return value == null ? "" : String.valueOf(value);
    }

    public String getXiaomiAppId() {
        return value("XIAOMI_APP_ID");
    }

    public String getXiaomiAppKey() {
        return value("XIAOMI_APP_KEY");
    }

    public String getMeizuAppId() {
        return value("MEIZU_APP_ID");
    }

    public String getMeizuAppKey() {
        return value("MEIZU_APP_KEY");
    }

    public String getOppoAppKey() {
        return value("OPPO_APP_KEY");
    }

    public String getOppoAppSecret() {
        return value("OPPO_APP_SECRET");
    }
}

package com.lenovo.sdk.ad;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Preferences of the ad SDK, one file per app id; init opens the file for the given app id.
 */
public final class AdPrefs {

    private static SharedPreferences prefs;

    private AdPrefs() {
    }

    public static void init(Context context, String appId) {
        prefs = context.getSharedPreferences("lenovo_ad_" + appId, Context.MODE_PRIVATE);
    }

    /** Null before init. */
    public static SharedPreferences get() {
        return prefs;
    }
}

package com.ixneren.reader.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.text.TextUtils;

import com.ixneren.reader.ui.util.BaseApplication;

/**
 * Takes the channel settings of the manifest's meta-data: CHANNEL (distribution channel),
 * UMENG_CHANNEL (analytics channel) and TRACK_CHANNEL (promotion channel). A key that is absent
 * leaves the application's value as it is.
 */
public class ManifestSdkConfigurer {

    public static void configure(Context context, ApplicationInfo applicationInfo) {
        if (context == null || applicationInfo == null || applicationInfo.metaData == null) {
            return;
        }
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (!(app instanceof BaseApplication)) {
            return;
        }
        BaseApplication application = (BaseApplication) app;
        Bundle meta = applicationInfo.metaData;
        String channel = meta.getString("CHANNEL");
        if (!TextUtils.isEmpty(channel)) {
            application.setChannel(channel);
        }
        String umengChannel = meta.getString("UMENG_CHANNEL");
        if (!TextUtils.isEmpty(umengChannel)) {
            application.setUmengChannel(umengChannel);
        }
        String trackChannel = meta.getString("TRACK_CHANNEL");
        if (!TextUtils.isEmpty(trackChannel)) {
            application.setTrackChannel(trackChannel);
        }
    }
}

package com.ixneren.ads.utils;

import android.content.Context;
import android.text.TextUtils;

import com.common.libraries.log.DebugLog;
import com.cysanor.ad.adbase.imp.AdResultListener;
import com.cysanor.ad.util.AdConfig;
import com.ixneren.ads.AdManager;
import com.sellaro.iaashow.R;

import java.util.HashMap;

import ad.sdk.AdSdk;
import app.constant.AdCodes;

/**
 * Starts the ad side of the app once the user has agreed to the terms: asks the server for the
 * SDK init settings, the slot config and the shielded slots, then starts the vendor SDKs through
 * AdSdk with the app ids known so far. Runs only in the app's main process, and only once.
 */
public class AdSdkInitializer {

    private static final String TAG = "AdSdkInitializer";

    private static final AdSdkInitializer INSTANCE = new AdSdkInitializer();

    /** sdkId of the server's slot config → AdSdk platform key. */
    private static final String[][] PLATFORMS = {
            {"GDT_SDK", AdCodes.PlatformIds.GDT},
            {"TT_SDK", AdCodes.PlatformIds.TOUTIAO},
            {"BAI_DU", AdCodes.PlatformIds.BAIDU},
            {"KW_SDK", AdCodes.PlatformIds.KUAISHOU},
            {"HUAWEI_SDK", AdCodes.PlatformIds.HUAWEI},
            {"LENOVO_SDK", AdCodes.PlatformIds.LENOVO},
    };

    private boolean initialized;

    private AdSdkInitializer() {
    }

    public static AdSdkInitializer getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context, String processName, AdResultListener listener) {
        if (initialized || context == null) {
            return;
        }
        if (!TextUtils.isEmpty(processName) && !context.getPackageName().equals(processName)) {
            return;
        }
        initialized = true;

        AdManager.fetchInitAdConfig();
        AdManager.fetchAdConfigFromServer();
        AdManager.fetchShieldConfig();

        HashMap<String, String[]> placementMap = new HashMap<>();
        for (String[] platform : PLATFORMS) {
            String appId = AdManager.getAdAppKey(platform[0]);
            if (TextUtils.isEmpty(appId) && AdCodes.PlatformIds.GDT.equals(platform[1])) {
                appId = context.getString(R.string.gdt_app_id);
            }
            if (!TextUtils.isEmpty(appId)) {
                placementMap.put(platform[1], new String[]{appId, AdConfig.getChannelId()});
            }
        }
        DebugLog.d(TAG, "init ad sdks: " + placementMap.keySet());
        AdSdk.initialize(new AdSdk.AdSdkBuilder()
                .setDebug(DebugLog.DEBUG)
                .setContext(context.getApplicationContext())
                .setPlacementMap(placementMap)
                .setChannel(AdConfig.getChannelId())
                .setAdListener(new SdkInitListener(listener))
                .build());
        if (listener != null) {
            listener.onResult("ad sdk init started: " + placementMap.keySet());
        }
    }
}

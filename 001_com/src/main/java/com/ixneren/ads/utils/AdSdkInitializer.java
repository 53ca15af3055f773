package com.ixneren.ads.utils;

import android.content.Context;
import android.text.TextUtils;

import com.common.libraries.log.DebugLog;
import com.cysanor.ad.adbase.imp.AdResultListener;
import com.cysanor.ad.util.AdConfig;
import com.fenvozo.ffmob.SdkSettings;
import com.ixneren.ads.AdManager;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.readerapi.utils.DeviceUtils;
import com.sellaro.iaashow.R;

import java.util.HashMap;

import ad.sdk.AdSdk;
import app.constant.AdCodes;
import core.util.android.common.DeviceHelper;

/**
 * Starts the ad side of the app once the user has agreed to the terms: asks the server for the
 * SDK init settings, the slot config and the shielded slots, and once the init settings and the
 * slot config have answered (AdConfigManager reports each), starts the vendor SDKs through AdSdk
 * with their app keys and the arguments each vendor's init reads. Runs only in the app's main
 * process, and once per start (per Application instance).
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

    /** The application whose start ran init; a new start (a new Application) runs it again. */
    private Context started;
    private AdResultListener listener;
    private boolean initConfigAnswered;
    private boolean slotConfigAnswered;
    private boolean sdksStarted;

    private AdSdkInitializer() {
    }

    public static AdSdkInitializer getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context, String processName, AdResultListener listener) {
        if (context == null || context.getApplicationContext() == started) {
            return;
        }
        if (!TextUtils.isEmpty(processName) && !context.getPackageName().equals(processName)) {
            return;
        }
        started = context.getApplicationContext();
        this.listener = listener;
        initConfigAnswered = false;
        slotConfigAnswered = false;
        sdksStarted = false;

        AdManager.fetchInitAdConfig();
        AdManager.fetchAdConfigFromServer();
        AdManager.fetchShieldConfig();
    }

    /**
     * One of the two config answers arrived: initConfig true for /api/ad/initConfig, false for
     * /api/ad/config. When both have come for this start, the SDKs start.
     */
    public synchronized void onConfigAnswered(boolean initConfig) {
        if (initConfig) {
            initConfigAnswered = true;
        } else {
            slotConfigAnswered = true;
        }
        if (started == null || sdksStarted || !initConfigAnswered || !slotConfigAnswered) {
            return;
        }
        sdksStarted = true;
        Context context = started;
        String channel = GlobalApp.getInstance().getChannel2();
        AdConfig.setChannelId(channel);
        SdkSettings.getInstance().setChannel(channel);
        SdkSettings.getInstance().setOaid(DeviceUtils.getOaid());
        HashMap<String, String[]> placementMap = new HashMap<>();
        for (String[] platform : PLATFORMS) {
            String appId = AdManager.getAdAppKey(platform[0]);
            if (TextUtils.isEmpty(appId) && AdCodes.PlatformIds.GDT.equals(platform[1])) {
                appId = context.getString(R.string.gdt_app_id);
            }
            if (!TextUtils.isEmpty(appId)) {
                placementMap.put(platform[1], initArgs(platform[1], appId, channel));
            }
        }
        DebugLog.d(TAG, "init ad sdks: " + placementMap.keySet());
        AdSdk.initialize(new AdSdk.AdSdkBuilder()
                .setDebug(DebugLog.DEBUG)
                .setContext(context)
                .setPlacementMap(placementMap)
                .setChannel(channel)
                .setAdListener(new SdkInitListener(listener))
                .build());
        if (listener != null) {
            listener.onResult("ad sdk init started: " + placementMap.keySet());
        }
    }

    /**
     * The init arguments as each vendor's init reads them: Toutiao appId, app name, channel,
     * OAID, IMEI; Kuaishou appId, OAID, IMEI, MAC; the others (GDT, Baidu, ...) appId, channel.
     * The IMEI is not readable by apps, so it goes empty.
     */
    private static String[] initArgs(String platform, String appId, String channel) {
        if (AdCodes.PlatformIds.TOUTIAO.equals(platform)) {
            return new String[]{appId, GlobalApp.getInstance().getAppLabel(), channel, DeviceUtils.getOaid(), ""};
        } else if (AdCodes.PlatformIds.KUAISHOU.equals(platform)) {
            return new String[]{appId, DeviceUtils.getOaid(), "", DeviceHelper.getMacAddress(null)};
        }
        return new String[]{appId, channel};
    }
}

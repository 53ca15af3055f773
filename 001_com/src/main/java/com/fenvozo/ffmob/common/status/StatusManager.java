package com.fenvozo.ffmob.common.status;

import android.app.Activity;
import android.content.Context;

import com.fenvozo.ffmob.util.AppInfoUtils;
import com.fenvozo.ffmob.util.DeviceInfo2;

import java.lang.ref.WeakReference;

/**
 * State of the ffmob SDK in the host app: its context, the activity that last asked for an ad,
 * and what is known about the app and the device for ad requests.
 */
public class StatusManager {

    /**
     * The host app as ad requests describe it.
     */
    public static class AppInfo {
        private final String version;

        AppInfo(String version) {
            this.version = version;
        }

        public String getVersion() {
            return version;
        }
    }

    private Context context;
    private WeakReference<Activity> activity;

    private StatusManager() {
    }

    public static StatusManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Keeps the application context; the device info reads through it.
     */
    public synchronized void init(Context context) {
        if (context == null) {
            return;
        }
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        DeviceInfo2.getInstance().setContext(this.context);
    }

    /**
     * Records the activity that shows ads; also initializes with its application context.
     */
    public synchronized void register(Activity activity) {
        this.activity = new WeakReference<>(activity);
        init(activity);
    }

    public AppInfo getAppInfo() {
        return new AppInfo(AppInfoUtils.getVersionName(context));
    }

    public DeviceInfo2 getDeviceInfo() {
        return DeviceInfo2.getInstance();
    }

    private static final class Holder {
        static final StatusManager INSTANCE = new StatusManager();
    }
}

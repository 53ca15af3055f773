// Stand-in for the Pangle content (drama) SDK: init and start answer success through the callback, no network.
package com.bytedance.sdk.dp;

import android.content.Context;

public class DPSdk {
    private static DPSdkConfig config;
    private static boolean startSuccess;
    private static final DPWidgetFactory FACTORY = new DPWidgetFactory();

    public static void init(Context context, String settingFile, DPSdkConfig sdkConfig) {
        config = sdkConfig;
    }

    public static void start(StartListener listener) {
        startSuccess = true;
        if (listener != null) {
            listener.onStartComplete(true, "");
        }
    }

    public static boolean isStartSuccess() {
        return startSuccess;
    }

    public static DPWidgetFactory factory() {
        return FACTORY;
    }

    public interface StartListener {
        void onStartComplete(boolean success, String message);
    }
}

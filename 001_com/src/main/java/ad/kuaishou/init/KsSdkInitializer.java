/*
 * Starts the Kuaishou ad SDK with the app id taken from the first argument, and keeps the argument
 * array in a static field that DeviceIdController reads later. initSdk always stores the new
 * arguments and installs DeviceIdController. initIfConfigured keeps arguments stored earlier,
 * skips init when there are none and installs NoPackageListController.
 */
package ad.kuaishou.init;

import android.content.Context;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.SdkConfig;

/**
 * 快手广告SDK
 */
public class KsSdkInitializer {

    static void initSdk(Context context, String... args) {
        configArgs = args;
        KsAdSDK.init(context, new SdkConfig.Builder()
                .appId(configArgs[0])
                .showNotification(true)
                .customController(new DeviceIdController())
                .debug(false)
                .build());
    }

    public static void initIfConfigured(Context context, String... args) {
        // 尚未保存参数时使用传入的参数
        if (configArgs == null || configArgs.length == 0) {
            configArgs = args;
        }

        if (configArgs != null && configArgs.length > 0) {
            KsAdSDK.init(context, new SdkConfig.Builder()
                    .appId(configArgs[0])
                    .showNotification(true)
                    .customController(new NoPackageListController())
                    .debug(false)
                    .build());
        }
    }

    /**
     * Read by index in DeviceIdController; null until one of the init methods stores arguments.
     */
    static String[] configArgs;
}

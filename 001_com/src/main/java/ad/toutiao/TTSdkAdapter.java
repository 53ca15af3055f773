/*
 * Builds the ad SDK configuration from positional arguments and starts the SDK. Index 0 is the app
 * id, 1 the app name, and 2 is tested against vendor rules that set the download network type and
 * whether device ids may be used. Indexes 3 and 4 are read later by TTCustomControllerImpl, and
 * the init result goes to TTInitCallback.
 */
package ad.toutiao;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.cysanor.ad.adbase.imp.AdLoadCallback;
import com.cysanor.ad.adbase.imp.AdSdkInitWithCallback;
import com.cysanor.ad.util.AdConfig;

public class TTSdkAdapter implements AdSdkInitWithCallback {

    @Override
    public void init(Context context, final AdLoadCallback initCallback, String... configArgs) {
        // The defaults, network type 4 with ids allowed, hold unless index 2 passes
        // applySpecialVendor, which switches to -1 with ids off. Containing "1272", "10011" or
        // "14016" also turns ids off: "x10011" keeps network type 4 but disables ids.
        int networkType = 4;
        boolean canUsePhoneState = true;
        try {
            String appId = configArgs[2];
            if (AdConfig.applySpecialVendor(appId)) {
                networkType = -1;
                canUsePhoneState = false;
            } else {
                canUsePhoneState = true;
            }

            if (appId.contains("1272") || appId.contains("10011") || appId.contains("14016")) {
                canUsePhoneState = false;
            }

        } catch (Exception e) {
            // Any exception here, such as an array shorter than three, keeps network type 4 and
            // leaves ids allowed.
            e.printStackTrace();
        }

        TTAdConfig config = new TTAdConfig.Builder()
                .appId(configArgs[0])
                .useTextureView(true)
                .appName(configArgs[1])
                .titleBarTheme(1)
                .allowShowNotify(true)
                .debug(false)
                .directDownloadNetworkType(networkType)
                .supportMultiProcess(true)
                .needClearTaskReset()
                .customController(new TTCustomControllerImpl(this, canUsePhoneState, configArgs))
                .build();

        TTAdSdk.init(context, config, new TTInitCallback(this, initCallback, configArgs));
    }
}

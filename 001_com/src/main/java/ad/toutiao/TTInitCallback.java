/*
 * Receives the ad SDK's init result. On success it logs and, when a callback was given, reports
 * success with argument 0, the value TTSdkAdapter passes as the app id. The fail method is empty,
 * so the caller hears nothing when init fails.
 */
package ad.toutiao;

import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.cysanor.ad.adbase.imp.AdLoadCallback;

class TTInitCallback implements TTAdSdk.InitCallback {

    final TTSdkAdapter adapter;
    final AdLoadCallback initCallback;
    final String[] configArgs;

    TTInitCallback(TTSdkAdapter adapter, AdLoadCallback initCallback, String[] configArgs) {
        this.adapter = adapter;
        this.initCallback = initCallback;
        this.configArgs = configArgs;
    }

    @Override
    public void success() {
        Log.e("TTSdkInit", "success");

        if (null != initCallback) {
            Log.e("TTSdkInit", "success  adWorthInitCallback not null");
            initCallback.onInitSuccess(configArgs[0]);
        }
    }

    @Override
    public void fail(int code, String msg) {
    }
}

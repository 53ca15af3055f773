/*
 * Initializes the Baidu ad SDK from a string array. params[0] is the app id, and a params[1] equal
 * to "http" turns on test mode and turns HTTPS off. For example, {"id", "http"} gives test mode
 * with HTTPS off. After the config is built and initialized, the SDK is granted device-ID,
 * location, storage and app-list permissions.
 */
package app.ads.baidu;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.mobads.sdk.api.BDAdConfig;
import com.baidu.mobads.sdk.api.MobadsPermissionSettings;
import com.cysanor.ad.adbase.imp.AdSdkInit;
import com.cysanor.ad.util.AdConfig;

public class BaiduAdInitializer implements AdSdkInit {
    @Override
    public void init(Context context, String... params) {
        boolean isDebug = false;
        try {
            // A one-element params array throws on params[1] here and falls into the catch, which
            // leaves test mode off.
            if(params.length > 0 && !TextUtils.isEmpty(params[1])) {
                isDebug = TextUtils.equals("http", params[1]);
            }
        }catch (Exception e){
            isDebug = false;
        }
        // An exception anywhere in this block skips every later step and is only printed.
        try{
            AdConfig.setTestMode(isDebug);
            BDAdConfig config = new BDAdConfig.Builder().setAppsid(params[0]).setHttps(!isDebug).build(context);
            config.init();

            MobadsPermissionSettings.setPermissionReadDeviceID(true);
            MobadsPermissionSettings.setPermissionLocation(true);
            MobadsPermissionSettings.setPermissionStorage(true);
            MobadsPermissionSettings.setPermissionAppList(true);

        }catch (Exception e){
            e.printStackTrace();;
        }

    }

}

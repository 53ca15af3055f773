package com.fenvozo.ffmob.common.api;

import com.fenvozo.ffmob.SdkSettings;
import com.fenvozo.ffmob.common.network.NetRequest;
import com.fenvozo.ffmob.common.status.StatusManager;
import com.fenvozo.ffmob.util.ApiConstants;

/**
 * A native ad request to the ad server: app id, position id, the wanted width and height (0 for
 * any) and the number of ads, plus the channel, oaid, app version and device id.
 */
class ApiRequest extends NetRequest {

    ApiRequest(String appId, String posId, int width, int height, int count) {
        super(ApiConstants.NATIVE_AD_URL, Method.GET);
        addParam("appId", appId);
        addParam("posId", posId);
        addParam("w", String.valueOf(width));
        addParam("h", String.valueOf(height));
        addParam("count", String.valueOf(count));
        addParam("channel", SdkSettings.getInstance().getChannel());
        addParam("oaid", SdkSettings.getInstance().getOaid());
        addParam("version", StatusManager.getInstance().getAppInfo().getVersion());
        addParam("did", StatusManager.getInstance().getDeviceInfo().getDeviceId());
    }
}

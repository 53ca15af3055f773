/*
 * Builds ad-related HTTP requests, hands them to the network layer and returns results through the
 * nested callback interfaces. Ad lists and native ads each have a normal and a preload entry
 * point, which differ only in the type code they send. JSON and string fetches go straight to
 * NetClient, while native ad requests go through RequestQueue. One shared instance is reached
 * through getInstance.
 */
package com.fenvozo.ffmob.common.api;

import com.fenvozo.ffmob.SdkSettings;
import com.fenvozo.ffmob.core.entity.AdItem;
import com.fenvozo.ffmob.common.network.HttpRequest;
import com.fenvozo.ffmob.common.network.NetClient;
import com.fenvozo.ffmob.common.network.NetRequest;
import com.fenvozo.ffmob.common.status.StatusManager;
import com.fenvozo.ffmob.model.NatiAd;
import com.fenvozo.ffmob.util.ApiConstants;

import java.util.List;

import org.json.JSONObject;

public class ApiService {
    private static final String API_URL = ApiConstants.AD_LIST_URL;

    private static final String TAG = "ApiService";

    /**
     * The holder class is initialised on first access, so the instance is created lazily and only
     * once under class-initialisation locking.
     */
    public static ApiService getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void fetchAdList(String appid, String posId, AdListCallback callback) {
        // Type 1 here, or 2 for preload, is sent as the "type" query parameter.
        requestAdList(appid, posId, 1, callback);
    }

    public void fetchAdListPreload(String appId, String posId, AdListCallback callback) {
        requestAdList(appId, posId, 2, callback);
    }

    public void fetchNativeAd(String appId, String posId, NativeAdCallback callback) {
        // adt is 1 here and 3 for preload, and it is added as the "adt" parameter.
        requestNativeAd(appId, posId, 1, callback);
    }

    public void fetchNativeAdPreload(String appId, String posId, NativeAdCallback callback) {
        requestNativeAd(appId, posId, 3, callback);
    }

    /**
     * Both raw fetches run at high priority and are parsed by their own response handlers.
     */
    public void fetchJson(String url, JsonCallback callback) {
        HttpRequest request = new HttpRequest(url, NetRequest.Method.GET, null,
                new JsonResponseHandler(this, callback));
        NetClient.getInstance().execute(request, NetClient.Priority.High, 2);
    }

    public void fetchString(String screenImgUrl, StringCallback callback) {
        HttpRequest request = new HttpRequest(screenImgUrl, NetRequest.Method.GET, null,
                new StringResponseHandler(this, callback));

        NetClient.getInstance().execute(request, NetClient.Priority.High, 2);
    }

    public void requestNativeAd(String appid, String posId, int adt, NativeAdCallback callback) {
        // Unlike the ad list, this request is queued through RequestQueue and carries the adt code
        // as an extra parameter.
        ApiRequest request = new ApiRequest(appid, posId, 0, 0, 1);
        request.addParam("adt", String.valueOf(adt));

        RequestQueue.getInstance().add(request, new NativeAdResponseHandler(this, callback));
    }

    public void requestAdList(String appId, String posId, int type, AdListCallback callback) {
        // Besides the ids, each list request carries channel and oaid from SdkSettings, plus app
        // version and device id from StatusManager, all read at call time.
        HttpRequest req = (HttpRequest) new HttpRequest(API_URL, NetRequest.Method.GET,
                null, new AdListResponseHandler(this, callback, type))
                .addParam("appId", appId)
                .addParam("posId", posId)
                .addParam("channel", SdkSettings.getInstance().getChannel())
                .addParam("oaid", SdkSettings.getInstance().getOaid())
                .addParam("version", StatusManager.getInstance().getAppInfo().getVersion())
                .addParam("did", StatusManager.getInstance().getDeviceInfo().getDeviceId())
                .addParam("type", String.valueOf(type));

        NetClient.getInstance().execute(req, NetClient.Priority.High);
    }

    public interface AdListCallback {
        void onSuccess(List<AdItem> adList);

        void onError();
    }

    public interface NativeAdCallback {
        void onSuccess(NatiAd nativeAd);

        void onError();
    }

    public interface JsonCallback {
        void onSuccess(JSONObject json);

        void onFail(int code, String msg);
    }

    public interface StringCallback {
        void onSuccess(String resp);

        void onError();
    }

    /**
     * Gives onError an empty body, so a subclass need only implement onSuccess when errors can be
     * ignored.
     */
    public static abstract class AdListCallbackAdapter implements AdListCallback {

        @Override
        public void onError() {

        }
    }

    private static class SingletonHolder {
        static final ApiService INSTANCE = new ApiService();
    }
}

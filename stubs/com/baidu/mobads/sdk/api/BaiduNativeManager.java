// Stand-in for the Baidu Mobads ad SDK: feed ad loader; answers each request on the main thread with one placeholder ad, no network.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class BaiduNativeManager {
    private final Context context;
    private final String slotId;
    private boolean cacheVideoOnlyWifi;

    public BaiduNativeManager(Context context, String slotId) {
        this.context = context;
        this.slotId = slotId;
    }

    public BaiduNativeManager(Context context, String slotId, boolean cacheVideoOnlyWifi) {
        this(context, slotId);
        this.cacheVideoOnlyWifi = cacheVideoOnlyWifi;
    }

    public void setCacheVideoOnlyWifi(boolean onlyWifi) {
        this.cacheVideoOnlyWifi = onlyWifi;
    }

    /**
     * Every call succeeds with one placeholder, so onNativeFail and onNoAd are never called,
     * unlike the real loader, which reports failed or empty requests.
     */
    public void loadFeedAd(RequestParameters parameters, FeedAdListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onNativeLoad(responses(parameters)));
    }

    public void loadPortraitVideoAd(RequestParameters parameters, PortraitVideoAdListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onNativeLoad(responses(parameters)));
    }

    private List<NativeResponse> responses(RequestParameters parameters) {
        List<NativeResponse> list = new ArrayList<>();
        list.add(new XAdNativeResponse(slotId, parameters));
        return list;
    }

    public interface FeedAdListener {
        void onNativeLoad(List<NativeResponse> list);

        void onNativeFail(int code, String msg);

        void onNoAd(int code, String msg);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onLpClosed();
    }

    public interface PortraitVideoAdListener extends FeedAdListener {
        void onAdClick();
    }
}

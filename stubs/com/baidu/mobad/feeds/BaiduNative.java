// Stand-in for the Baidu Mobads ad SDK (old feed API): feed ad loader; answers on the main thread with one placeholder ad, no network.
package com.baidu.mobad.feeds;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class BaiduNative {
    private static String appSid;
    private final String slotId;
    private final BaiduNativeNetworkListener listener;

    public BaiduNative(Context context, String slotId, BaiduNativeNetworkListener listener) {
        this.slotId = slotId;
        this.listener = listener;
    }

    public static void setAppSid(Context context, String sid) {
        appSid = sid;
    }

    public void makeRequest(RequestParameters parameters) {
        new Handler(Looper.getMainLooper()).post(() -> {
            List<NativeResponse> list = new ArrayList<>();
            list.add(new NativeResponse(slotId));
            listener.onNativeLoad(list);
        });
    }

    public interface BaiduNativeNetworkListener {
        void onNativeLoad(List<NativeResponse> list);

        void onNativeFail(String reason);
    }
}

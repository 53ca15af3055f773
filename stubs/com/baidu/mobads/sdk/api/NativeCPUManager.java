// Stand-in for the Baidu Mobads ad SDK: content-feed ad loader; answers on the main thread with placeholder ads, no network.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NativeCPUManager {
    private final Context context;
    private final String appId;
    private final CPUAdListener listener;
    private CPUAdRequest request;
    private int timeoutMillis;
    private int pageSize = 1;

    public NativeCPUManager(Context context, String appId, CPUAdListener listener) {
        this.context = context;
        this.appId = appId;
        this.listener = listener;
    }

    public void setRequestParameter(CPUAdRequest request) {
        this.request = request;
    }

    public void setRequestTimeoutMillis(int timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * The page index, channel id, refresh flag, timeout and request are ignored, and onAdError is
     * never called; a page size of 0 still gives one ad, and 5 gives five identical ads.
     */
    public void loadAd(int pageIndex, int channelId, boolean refresh) {
        new Handler(Looper.getMainLooper()).post(() -> {
            List<IBasicCPUData> list = new ArrayList<>();
            for (int i = 0; i < Math.max(1, pageSize); i++) {
                list.add(new IBasicCPUData(appId));
            }
            listener.onAdLoaded(list);
        });
    }

    public interface CPUAdListener {
        void onAdLoaded(List<IBasicCPUData> list);

        void onAdError(String msg, int errorCode);

        default void onDisLikeAdClick(int position, String reason) {
        }

        default void onExitLp() {
        }

        default void onLpCustomEventCallBack(HashMap<String, Object> data, DataPostBackListener postBack) {
        }

        default void onVideoDownloadSuccess() {
        }

        default void onVideoDownloadFailed() {
        }
    }

    public interface DataPostBackListener {
    }
}

// Stand-in for the Umeng union ad SDK: SDK entry point; loads answer on the main thread with a placeholder ad, no network.
package com.umeng.union;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.union.api.UMAdConfig;
import com.umeng.union.api.UMUnionApi;

public class UMUnionSdk {
    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void loadFeedAd(UMAdConfig config, UMUnionApi.AdLoadListener<UMNativeAD> listener) {
        new Handler(Looper.getMainLooper()).post(() ->
                listener.onSuccess(UMUnionApi.AdType.FEED, new UMNativeAD(config.getSlotId())));
    }
}

/*
 * Turns a KsAdSDK native ad load result into NativeAdCallback calls. Each returned KsNativeAd is
 * wrapped in a KsNativeAdWrapper and the list goes to onLoadSuccess, while SDK errors and empty
 * results go to onLoadFailed.
 */
package com.lenovo.sdk.ad;

import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;

import java.util.ArrayList;
import java.util.List;

public class NativeAdLoadListener implements KsLoadManager.NativeAdListener {
    public final NativeAdCallback callback;

    public NativeAdLoadListener(NativeAdCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onError(int code, String msg) {
        Logger.debug("#5 native no ad---> code-> " + code + " msg-> " + msg);
        callback.onLoadFailed(new AdErrorInfo(code, msg));
    }

    @Override
    public void onNativeAdLoad(List<KsNativeAd> adList) {
        // A callback whose status is 2 gets nothing from this path, not even the empty-list
        // failure.
        if (callback.status == 2) {
            return;
        }
        if (adList == null || adList.isEmpty()) {
            callback.onLoadFailed(new AdErrorInfo(50004,
                    "广告返回为空！"));
            return;
        }
        Logger.debug("#5 native loaded--->" + adList.size());
        ArrayList<AdData> adDataList = new ArrayList<>();
        for (int i = 0; i < adList.size(); i++) {
            adDataList.add(new KsNativeAdWrapper(adList.get(i)));
        }
        callback.onLoadSuccess(adDataList);
    }
}

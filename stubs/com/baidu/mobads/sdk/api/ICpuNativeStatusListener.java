// Stand-in for the Baidu Mobads ad SDK: exposure and click events of a content-feed ad.
package com.baidu.mobads.sdk.api;

public interface ICpuNativeStatusListener {
    void onAdClick();

    void onADExposed();

    void onADExposureFailed();

    void onADStatusChanged();

    void onAdError(String reason);
}

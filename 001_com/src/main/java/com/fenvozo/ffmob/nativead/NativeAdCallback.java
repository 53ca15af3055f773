package com.fenvozo.ffmob.nativead;

import com.fenvozo.ffmob.model.NatiAd;

/**
 * Result of one native ad request made by NativeAdLoader for an app id and position id.
 */
public interface NativeAdCallback {
    void onAdLoaded(NatiAd ad);

    void onFail(int code, String msg);
}

package com.lenovo.sdk.ad;

import java.util.List;

/**
 * Result of a native ad request. status 2 means the request was cancelled (or timed out), so a
 * late result is dropped.
 */
public abstract class NativeAdCallback {

    public int status;

    public abstract void onLoadSuccess(List<AdData> ads);

    public abstract void onLoadFailed(AdErrorInfo error);
}

package com.ixretra.ttadsdk.impl;

import com.bytedance.sdk.openadsdk.TTFeedAd;

/**
 * Result of a Pangle feed request made for a shelf or list slot (TtFeedsAdLoader.loadFeed).
 */
public interface MzAdvFeedsCallBack {

    /** The loaded ad; null when the SDK returned none. */
    void onFeedAdLoaded(TTFeedAd ttFeedAd);

    /** The loader is done with this request, so the caller drops its loader reference. */
    void remove();

    /** A message about the request (not an error), with its log text. */
    void onFeedAdMessage(String errorMsg, String errorLog);

    /**
     * The request failed with the SDK's code; reset asks the caller to count a failed attempt
     * and reset its state.
     */
    void onFeedAdError(int errorCode, String errorMsg, boolean reset);
}

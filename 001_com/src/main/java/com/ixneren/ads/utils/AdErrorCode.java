package com.ixneren.ads.utils;

/**
 * Result codes of the in-house ADX renderer's callbacks.
 */
public class AdErrorCode {

    /** The ad was shown. */
    public static final int SUCCESS = 0;

    private AdErrorCode() {
    }
}

package com.lenovo.sdk.ad;

/**
 * One loaded native ad, whatever network it came from.
 */
public interface AdData {

    /** The network's own ad object. */
    Object getAd();
}

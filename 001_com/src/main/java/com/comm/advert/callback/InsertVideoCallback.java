package com.comm.advert.callback;

/**
 * Listener of an interstitial video shown through VideoAdManager.
 */
public interface InsertVideoCallback {
}

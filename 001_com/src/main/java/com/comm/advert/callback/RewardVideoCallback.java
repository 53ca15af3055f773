package com.comm.advert.callback;

/**
 * Listener of a reward video shown through VideoAdManager.
 */
public interface RewardVideoCallback {
}

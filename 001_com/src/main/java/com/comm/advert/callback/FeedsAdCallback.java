package com.comm.advert.callback;

/**
 * Listener of feed ads loaded through FeedsAdLoader.
 */
public interface FeedsAdCallback {
}

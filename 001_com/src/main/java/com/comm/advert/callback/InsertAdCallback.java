package com.comm.advert.callback;

import com.comm.advert.AdLoadListener;

/**
 * Listener of a insert ad loaded through AdManager.loadAd.
 */
public interface InsertAdCallback extends AdLoadListener {
}

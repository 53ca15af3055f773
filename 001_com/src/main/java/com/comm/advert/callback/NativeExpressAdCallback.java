package com.comm.advert.callback;

import com.comm.advert.AdLoadListener;

/**
 * Listener of a native express ad loaded through AdManager.loadAd.
 */
public interface NativeExpressAdCallback extends AdLoadListener {
}

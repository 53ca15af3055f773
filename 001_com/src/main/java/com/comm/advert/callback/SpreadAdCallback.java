package com.comm.advert.callback;

import com.comm.advert.AdLoadListener;

/**
 * Listener of a splash ad loaded through AdManager.loadAd.
 */
public interface SpreadAdCallback extends AdLoadListener {
}

package com.comm.advert.callback;

import com.comm.advert.AdLoadListener;

/**
 * Listener of a express draw video ad loaded through AdManager.loadAd.
 */
public interface ExpressDrawVideoCallback extends AdLoadListener {
}

package com.comm.advert.callback;

import com.comm.advert.AdLoadListener;

/**
 * Listener of a banner ad loaded through AdManager.loadAd.
 */
public interface BannerAdCallback extends AdLoadListener {
}

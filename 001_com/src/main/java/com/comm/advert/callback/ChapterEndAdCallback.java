package com.comm.advert.callback;

import com.comm.advert.AdLoadListener;

/**
 * Listener of a chapter-end ad loaded through AdManager.loadAd.
 */
public interface ChapterEndAdCallback extends AdLoadListener {
}

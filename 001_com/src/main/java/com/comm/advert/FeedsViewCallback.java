package com.comm.advert;

/**
 * Listener of a feed ad bound into the page's views (FeedsAdLoader.bindFeeds*).
 */
public interface FeedsViewCallback {
}

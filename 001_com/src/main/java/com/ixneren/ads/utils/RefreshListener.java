package com.ixneren.ads.utils;

/**
 * Called back after an ad click was handled, so the owner can refresh its state.
 */
public interface RefreshListener {

    void doRefresh(Object obj);
}

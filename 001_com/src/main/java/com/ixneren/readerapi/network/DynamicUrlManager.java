package com.ixneren.readerapi.network;

/**
 * Refreshes the server addresses at start in the main process. The addresses all come from the
 * one host setting UrlManager reads, so a refresh reads that setting again.
 */
public class DynamicUrlManager {

    private static final DynamicUrlManager INSTANCE = new DynamicUrlManager();

    private DynamicUrlManager() {
    }

    public static DynamicUrlManager getInstance() {
        return INSTANCE;
    }

    public void update() {
        UrlManager.init();
    }
}

package com.ixneren.ads;

import java.util.concurrent.ThreadFactory;

/**
 * The single background thread that downloads ad images in queue order.
 */
class DownloadThreadFactory implements ThreadFactory {

    @Override
    public Thread newThread(Runnable r) {
        Thread thread = new Thread(r, "ad-preload");
        thread.setDaemon(true);
        return thread;
    }
}

/*
 * Adds one to the manager's elapsed seconds and reposts itself every 1000 ms on the manager's
 * handler.
 */
package com.ixneren.ads.utils;

class ElapsedTimeTicker implements Runnable {
    final VideoAdManager manager;

    ElapsedTimeTicker(VideoAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        this.manager.elapsedSeconds++;
        this.manager.handler.postDelayed(this, 1000L);
    }
}

package com.ixneren.ads;

/**
 * Tells a preload's callback, on the main thread, whether the ad image is now on disk.
 */
class AdPageHost implements Runnable {

    final AdManager.AdPreloadTask task;
    final boolean result;

    AdPageHost(AdManager.AdPreloadTask task, boolean result) {
        this.task = task;
        this.result = result;
    }

    @Override
    public void run() {
        if (task.callback != null) {
            task.callback.onResult(task.adUrl, result);
        }
    }
}

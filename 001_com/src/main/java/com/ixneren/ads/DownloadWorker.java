package com.ixneren.ads;

/**
 * Takes preload tasks from AdManager's queue, oldest first, and runs them one by one until the
 * thread is interrupted.
 */
class DownloadWorker implements Runnable {

    @Override
    public void run() {
        while (!Thread.currentThread().isInterrupted()) {
            try {
                AdManager.AdPreloadTask task = AdManager.downloadQueue.take();
                task.preload();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}

package com.common.util.image;

import com.bumptech.glide.load.engine.GlideException;

/**
 * Hands one progress change to the loader's callbacks on the main thread. Nothing more is
 * passed on once a change with done set has been delivered.
 */
class ProgressNotifier implements Runnable {

    final GlideLoader loader;
    final long totalBytes;
    final long loadedBytes;
    final boolean done;
    final GlideException e;

    ProgressNotifier(GlideLoader loader, long totalBytes, long loadedBytes, boolean done, GlideException e) {
        this.loader = loader;
        this.totalBytes = totalBytes;
        this.loadedBytes = loadedBytes;
        this.done = done;
        this.e = e;
    }

    @Override
    public void run() {
        if (loader.finished) {
            return;
        }
        if (done) {
            loader.finished = true;
        }
        if (loader.progressCallback != null) {
            loader.progressCallback.onProgress(loader.getModel(), loadedBytes, totalBytes, done, e);
        }
        if (loader.loadCallback != null) {
            int percent = totalBytes > 0 ? (int) (loadedBytes * 100 / totalBytes) : (done ? 100 : -1);
            loader.loadCallback.onLoad(Math.min(100, percent), done, e);
        }
    }
}

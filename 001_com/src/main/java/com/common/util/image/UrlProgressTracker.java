package com.common.util.image;

import com.bumptech.glide.load.engine.GlideException;
import com.common.util.image.progress.ProgressListener;

/**
 * Follows the download of the loader's URL: keeps its byte counts and passes each change on
 * to the loader.
 */
class UrlProgressTracker implements ProgressListener {

    final GlideLoader loader;
    final String url;

    UrlProgressTracker(GlideLoader loader, String url) {
        this.loader = loader;
        this.url = url;
    }

    @Override
    public void onProgress(String imageUrl, long bytesRead, long totalBytes, boolean done, GlideException e) {
        if (url == null || !url.equals(imageUrl)) {
            return;
        }
        loader.loadedBytes = bytesRead;
        loader.totalBytes = totalBytes;
        loader.notifyProgress(totalBytes, bytesRead, done, e);
    }
}

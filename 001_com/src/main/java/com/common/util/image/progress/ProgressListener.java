package com.common.util.image.progress;

import com.bumptech.glide.load.engine.GlideException;

/**
 * Download progress of one image URL: bytes read so far, total bytes (-1 when unknown), whether
 * the download is over and, if it failed, why.
 */
public interface ProgressListener {
    void onProgress(String url, long bytesRead, long totalBytes, boolean done, GlideException e);
}

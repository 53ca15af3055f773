package com.common.util.image.progress;

import com.bumptech.glide.load.engine.GlideException;

/**
 * Load progress of an image in percent (0 to 100; -1 while the size is unknown); done is set
 * on the last call, with e set when the load failed.
 */
public interface LoadCallback {
    void onLoad(int percent, boolean done, GlideException e);
}

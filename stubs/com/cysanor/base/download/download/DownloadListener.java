// Stand-in for OkServer's DownloadListener (relocated as com.cysanor.base.download): hears one download task, on the main thread.
package com.cysanor.base.download.download;

import com.cysanor.base.okutil.model.Progress;

import java.io.File;

public abstract class DownloadListener {
    public final Object tag;

    public DownloadListener(Object tag) {
        this.tag = tag;
    }

    public abstract void onStart(Progress progress);

    public abstract void onProgress(Progress progress);

    public abstract void onError(Progress progress);

    public abstract void onFinish(File file, Progress progress);

    public abstract void onRemove(Progress progress);
}

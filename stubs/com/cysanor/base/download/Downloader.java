// Stand-in for OkServer's OkDownload (relocated as com.cysanor.base.download): the download tasks by tag.
package com.cysanor.base.download;

import com.cysanor.base.okutil.request.GetRequest;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Downloader {
    /** Sub-folder, under the caller's base folder, where files are saved. */
    public static final String SUB_FOLDER = File.separator + "download" + File.separator;
    private static final Downloader INSTANCE = new Downloader();

    private final Map<String, DownloadTask> taskMap = new ConcurrentHashMap<>();

    private Downloader() {
    }

    public static Downloader getInstance() {
        return INSTANCE;
    }

    /** The task with this tag, made from request if there is none yet. */
    public static DownloadTask request(String tag, GetRequest<File> request) {
        DownloadTask task = INSTANCE.taskMap.get(tag);
        if (task == null) {
            task = new DownloadTask(tag, request);
            INSTANCE.taskMap.put(tag, task);
        }
        return task;
    }

    public Map<String, DownloadTask> getTaskMap() {
        return taskMap;
    }
}

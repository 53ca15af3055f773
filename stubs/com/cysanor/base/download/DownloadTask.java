// Stand-in for OkServer's DownloadTask (relocated as com.cysanor.base.download): downloads one URL to a file over OkHttp, telling listeners on the main thread.
package com.cysanor.base.download;

import android.os.Handler;
import android.os.Looper;

import com.cysanor.base.download.download.DownloadListener;
import com.cysanor.base.okutil.model.Progress;
import com.cysanor.base.okutil.request.GetRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.base.net.http.HttpClient;
import okhttp3.ResponseBody;

public class DownloadTask {
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public final Progress progress = new Progress();
    public final Map<Object, DownloadListener> listeners = new ConcurrentHashMap<>();
    public final Executor executor = EXECUTOR;
    /** The runnable last handed to the executor. */
    public Runnable runnable;

    /**
     * The request argument is ignored in this stub: the tag is taken as the URL, and the file name
     * is its last path segment without the query, so a tag ending "/a.apk?x=1" gives "a.apk";
     * OkServer takes the URL from the request.
     */
    public DownloadTask(String tag, GetRequest<File> request) {
        progress.tag = tag;
        progress.url = tag;
        progress.fileName = tag.substring(tag.lastIndexOf('/') + 1);
        if (progress.fileName.contains("?")) {
            progress.fileName = progress.fileName.substring(0, progress.fileName.indexOf('?'));
        }
        progress.status = Progress.NONE;
    }

    /**
     * The priority is only stored here, and this stub's pool of three threads does not order tasks
     * by it, unlike OkServer's priority queue.
     */
    public DownloadTask priority(int priority) {
        progress.priority = priority;
        return this;
    }

    public DownloadTask extra(Serializable extra) {
        progress.extra1 = extra;
        return this;
    }

    public DownloadTask save() {
        if (progress.folder != null && progress.fileName != null) {
            progress.filePath = new File(progress.folder, progress.fileName).getAbsolutePath();
        }
        updateDatabase(progress);
        return this;
    }

    public DownloadTask register(DownloadListener listener) {
        if (listener != null) {
            listeners.put(listener.tag, listener);
        }
        return this;
    }

    /** Starts (or restarts) the download unless it is already waiting or running. */
    public void start() {
        if (progress.status == Progress.WAITING || progress.status == Progress.LOADING) {
            return;
        }
        postOnStart(progress);
        postWaiting(progress);
        runnable = newRunnable();
        executor.execute(runnable);
    }

    public void updateDatabase(Progress p) {
        DownloadManager.getInstance().replace(p);
    }

    public void postOnStart(Progress p) {
        p.speed = 0;
        p.status = Progress.NONE;
        updateDatabase(p);
        MAIN.post(() -> {
            for (DownloadListener l : listeners.values()) {
                l.onStart(p);
            }
        });
    }

    public void postWaiting(Progress p) {
        p.speed = 0;
        p.status = Progress.WAITING;
        updateDatabase(p);
        postProgress(p);
    }

    private void postProgress(Progress p) {
        MAIN.post(() -> {
            for (DownloadListener l : listeners.values()) {
                l.onProgress(p);
            }
        });
    }

    public void postOnError(Progress p, Throwable error) {
        p.speed = 0;
        p.status = Progress.ERROR;
        p.exception = error;
        updateDatabase(p);
        MAIN.post(() -> {
            for (DownloadListener l : listeners.values()) {
                l.onProgress(p);
                l.onError(p);
            }
        });
    }

    public void postOnFinish(Progress p, File file) {
        p.speed = 0;
        p.fraction = 1f;
        p.status = Progress.FINISH;
        updateDatabase(p);
        MAIN.post(() -> {
            for (DownloadListener l : listeners.values()) {
                l.onProgress(p);
                l.onFinish(file, p);
            }
        });
    }

    /** The work of one download run, for the executor. */
    public Runnable newRunnable() {
        return this::download;
    }

    private void download() {
        Progress p = progress;
        if (p.folder == null) {
            postOnError(p, new IOException("no folder set"));
            return;
        }
        File dir = new File(p.folder);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            postOnError(p, new IOException("cannot create " + dir));
            return;
        }
        File file = new File(dir, p.fileName);
        p.filePath = file.getAbsolutePath();
        okhttp3.Request.Builder builder;
        try {
            builder = new okhttp3.Request.Builder().url(p.url);
        } catch (IllegalArgumentException e) {
            postOnError(p, e);
            return;
        }
        for (Map.Entry<String, String> e : HttpClient.getInstance().getCommonHeaders().headersMap.entrySet()) {
            builder.header(e.getKey(), e.getValue());
        }
        try (okhttp3.Response response = HttpClient.getInstance().getOkHttpClient().newCall(builder.build()).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                postOnError(p, new IOException("HTTP " + response.code()));
                return;
            }
            p.totalSize = body.contentLength();
            p.currentSize = 0;
            p.status = Progress.LOADING;
            long last = 0;
            long lastSize = 0;
            byte[] buffer = new byte[8192];
            // The file is always rewritten from its first byte, so an earlier partial download is
            // lost; OkServer resumes from the saved size with a Range request.
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    p.currentSize += n;
                    long now = System.currentTimeMillis();
                    if (now - last >= 300) {
                        p.speed = last == 0 ? 0 : (p.currentSize - lastSize) * 1000 / (now - last);
                        p.fraction = p.totalSize > 0 ? (float) p.currentSize / p.totalSize : 0f;
                        last = now;
                        lastSize = p.currentSize;
                        updateDatabase(p);
                        postProgress(p);
                    }
                }
            }
            if (p.totalSize <= 0) {
                p.totalSize = p.currentSize;
            }
            postOnFinish(p, file);
        } catch (IOException e) {
            postOnError(p, e);
        }
    }
}

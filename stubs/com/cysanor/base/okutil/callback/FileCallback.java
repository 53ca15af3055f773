// Stand-in for OkGo's FileCallback (relocated as com.cysanor.base.okutil): saves the response body to a file, reporting progress.
package com.cysanor.base.okutil.callback;

import android.os.Handler;
import android.os.Looper;

import com.cysanor.base.okutil.model.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

public abstract class FileCallback extends AbsCallback<File> {
    private final String destFileDir;
    private final String destFileName;

    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File convertResponse(okhttp3.Response response) throws Throwable {
        ResponseBody body = response.body();
        if (body == null) {
            throw new IOException("empty body");
        }
        // The name comes only from the last segment of the URL path, or a time-stamped name when
        // that is empty; OkGo also reads the Content-Disposition header.
        String name = destFileName;
        if (name == null || name.isEmpty()) {
            String path = response.request().url().encodedPath();
            name = path.substring(path.lastIndexOf('/') + 1);
            if (name.isEmpty()) {
                name = "download_" + System.currentTimeMillis();
            }
        }
        // A null folder is not replaced here, unlike OkGo, which falls back to a default download
        // folder.
        File dir = new File(destFileDir);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File file = new File(dir, name);
        Progress progress = new Progress();
        progress.url = response.request().url().toString();
        progress.folder = dir.getAbsolutePath();
        progress.fileName = name;
        progress.filePath = file.getAbsolutePath();
        progress.totalSize = body.contentLength();
        progress.status = Progress.LOADING;
        Handler main = new Handler(Looper.getMainLooper());
        byte[] buffer = new byte[8192];
        long lastPost = 0;
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                progress.currentSize += n;
                long now = System.currentTimeMillis();
                if (now - lastPost >= 300) {
                    lastPost = now;
                    post(main, progress);
                }
            }
        } finally {
            response.close();
        }
        progress.status = Progress.FINISH;
        if (progress.totalSize <= 0) {
            progress.totalSize = progress.currentSize;
        }
        progress.fraction = 1f;
        post(main, progress);
        return file;
    }

    private void post(Handler main, Progress progress) {
        final Progress copy = new Progress();
        copy.url = progress.url;
        copy.folder = progress.folder;
        copy.fileName = progress.fileName;
        copy.filePath = progress.filePath;
        copy.totalSize = progress.totalSize;
        copy.currentSize = progress.currentSize;
        copy.status = progress.status;
        copy.fraction = progress.totalSize > 0 ? (float) progress.currentSize / progress.totalSize : 0f;
        main.post(() -> downloadProgress(copy));
    }
}

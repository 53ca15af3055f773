/*
 * Looks up a chapter in a per-version file under the app's files directory and reads it
 * synchronously on the calling thread. On a miss, and only when online loading is allowed and both
 * URL parts are set, it downloads the chapter asynchronously instead. A downloaded body is written
 * to the local file before it is delivered, so the next fetch of the same chapter version is
 * served locally. Every path past the id check ends by calling finish, which sends onContinue
 * after any onContentLoaded. The setters only store values, and fetch reads them when it runs.
 */
package com.ixneren.reader.ui.chapter.fetch;

import android.text.TextUtils;

import com.common.util.LogUtil;
import com.cysanor.base.okutil.callback.StringCallback;
import com.cysanor.base.okutil.model.Response;
import com.ixneren.reader.ui.util.GlobalApp;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import app.base.net.http.HttpClient;

/**
 * Fetches one chapter's text: first from the copy kept on the device (files/chapters/bookId/
 * chapterId_version.txt), then, when loading online is allowed, from the CDN path on the given
 * domain, keeping what it got. The listener hears onContentLoaded when text was found and
 * onContinue in every case once the fetch is over. fetch does nothing until book and chapter ids
 * are set, so the builder may call it early.
 */
public class ContentFetcher {
    private static final String TAG = "ContentFetcher";

    private ContentFetchListener listener;
    /**
     * When false a local miss ends the fetch at once, with onContinue and no content.
     */
    private boolean loadOnline;
    private String cdnUrl;
    /**
     * Together with chapterId, this is required by fetch. Either one empty makes fetch return
     * without calling the listener at all.
     */
    private String bookId;
    private String domain;
    private String chapterId;
    /**
     * Part of the file name, so each version of a chapter gets its own cache file.
     */
    private String version;

    public ContentFetcher setListener(ContentFetchListener listener) {
        this.listener = listener;
        return this;
    }

    public ContentFetcher setLoadOnline(boolean loadOnline) {
        this.loadOnline = loadOnline;
        return this;
    }

    public ContentFetcher setCdnUrl(String cdnUrl) {
        this.cdnUrl = cdnUrl;
        return this;
    }

    public ContentFetcher setBookId(String bookId) {
        this.bookId = bookId;
        return this;
    }

    public ContentFetcher setDomain(String domain) {
        this.domain = domain;
        return this;
    }

    public ContentFetcher setChapterId(String chapterId) {
        this.chapterId = chapterId;
        return this;
    }

    public ContentFetcher setVersion(String version) {
        this.version = version;
        return this;
    }

    public ContentFetcher fetch() {
        if (TextUtils.isEmpty(bookId) || TextUtils.isEmpty(chapterId)) {
            return this;
        }
        // A local copy wins even when online loading is allowed, and then no request is made.
        byte[] local = readLocal();
        if (local != null) {
            deliver(local);
            finish();
            return this;
        }
        // A miss with no network permission or no URL still calls finish, so the listener always
        // moves on.
        if (!loadOnline || TextUtils.isEmpty(cdnUrl) || TextUtils.isEmpty(domain)) {
            finish();
            return this;
        }
        HttpClient.<String>get(domain + cdnUrl).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                // An empty body is neither written nor delivered, so no empty cache file is
                // created.
                if (!TextUtils.isEmpty(body)) {
                    byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
                    // Writing before delivering means the copy exists even if the listener's
                    // handling fails.
                    writeLocal(bytes);
                    deliver(bytes);
                }
                // Also called after an empty body, so the listener hears onContinue on every
                // outcome.
                finish();
            }

            @Override
            public void onError(Response<String> response) {
                LogUtil.e(TAG, "fetch failed " + bookId + "/" + chapterId);
                finish();
            }
        });
        return this;
    }

    private void deliver(byte[] bytes) {
        if (listener != null) {
            // Sends the text and its UTF-8 bytes together, always with status 0.
            listener.onContentLoaded(new String(bytes, StandardCharsets.UTF_8), bytes, 0);
        }
    }

    private void finish() {
        if (listener != null) {
            listener.onContinue();
        }
    }

    /**
     * Example: book "b1", chapter "c7" and version "3" map to files/chapters/b1/c7_3.txt. A null
     * version maps to c7_.txt.
     */
    private File localFile() {
        File dir = new File(GlobalApp.getInstance().getFilesDir(), "chapters/" + bookId);
        return new File(dir, chapterId + "_" + (version == null ? "" : version) + ".txt");
    }

    private byte[] readLocal() {
        File file = localFile();
        if (!file.isFile()) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(file)) {
            // The buffer is sized from the file length, and the loop repeats because one read call
            // may return fewer bytes than asked.
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                // At end of stream the loop stops and returns the buffer as filled so far.
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return bytes;
        } catch (IOException e) {
            LogUtil.e(TAG, "read " + file + " " + e);
            return null;
        }
    }

    private void writeLocal(byte[] bytes) {
        File file = localFile();
        File dir = file.getParentFile();
        // If the chapter folder cannot be created, the download is still delivered, just not kept.
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        } catch (IOException e) {
            LogUtil.e(TAG, "write " + file + " " + e);
        }
    }

    public interface ContentFetchListener {
        void onContentLoaded(String content, byte[] byteArrayContent, int status);

        void onContinue();
    }
}

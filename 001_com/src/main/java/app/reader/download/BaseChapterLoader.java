package app.reader.download;

import android.text.TextUtils;
import android.util.Log;

import com.obsalio.bookreader.application.ReadApplication;
import com.obsalio.bookreader.utils.callback.ChapterLoadListener;

/**
 * Base of the chapter loaders: holds the book and chapter being loaded, the listener that hears
 * the result and the downloader that fetches the files. Subclasses start the download in
 * startDownload.
 */
public abstract class BaseChapterLoader {

    /** Fetches chapter files; null when the host gave the reader no data source. */
    protected Downloader downloader;
    protected String bookId;
    protected String chapterId;
    protected final ChapterLoadListener listener;
    protected final boolean logEnabled;
    protected final String tag = getClass().getSimpleName();

    protected BaseChapterLoader(boolean logEnabled, ChapterLoadListener listener) {
        this.logEnabled = logEnabled;
        this.listener = listener;
        ReadApplication.BookDataSource source = ReadApplication.getBookDataSource();
        if (source != null) {
            downloader = new DataSourceDownloader(source);
        }
    }

    protected abstract void startDownload();

    /** Loads the given chapter with this loader (the other loaders fall back to it here). */
    public void fallBack(String bookId, String chapterId) {
        this.bookId = bookId;
        this.chapterId = chapterId;
        startDownload();
    }

    /** The download of the chapter has ended; what follows is storing and analysis. */
    public void finish(String bookId, String chapterId) {
        if (logEnabled) {
            Log.d(tag, "download finished " + bookId + "/" + chapterId);
        }
    }

    /** An id is unset when empty or "-1"; the loader then takes it from the content. */
    protected boolean isChapterIdUnset(String id) {
        return TextUtils.isEmpty(id) || "-1".equals(id);
    }

    /** The two ways a chapter file is fetched. */
    public interface Downloader {

        /** The chapter's content answer (text) by book and chapter id. */
        void download(String bookId, String chapterId, ReadApplication.DownloadCallback callback);

        /** The chapter's file from the CDN path carried on the chapter. */
        void download(String bookId, String chapterId, String cdnUrl, int version, ReadApplication.DownloadCallback callback);
    }

    /**
     * Fetches through the host's book data source: the CDN first, and when that fails once more
     * from the backup host (its Alt methods), whose answer the callback hears.
     */
    static class DataSourceDownloader implements Downloader {
        private final ReadApplication.BookDataSource source;

        DataSourceDownloader(ReadApplication.BookDataSource source) {
            this.source = source;
        }

        @Override
        public void download(String bookId, String chapterId, ReadApplication.DownloadCallback callback) {
            source.loadDownload(bookId, chapterId, new BackupCallback(callback,
                    () -> source.loadDownloadAlt(bookId, chapterId, callback)));
        }

        @Override
        public void download(String bookId, String chapterId, String cdnUrl, int version, ReadApplication.DownloadCallback callback) {
            source.loadRangeFile(bookId, chapterId, cdnUrl, version, new BackupCallback(callback,
                    () -> source.loadRangeFileAlt(bookId, chapterId, cdnUrl, version, callback)));
        }
    }

    /** Passes a download on, or on failure asks the backup host instead. */
    static class BackupCallback implements ReadApplication.DownloadCallback {
        private final ReadApplication.DownloadCallback callback;
        private final Runnable backup;

        BackupCallback(ReadApplication.DownloadCallback callback, Runnable backup) {
            this.callback = callback;
            this.backup = backup;
        }

        @Override
        public void onDownloaded(int type, String content, byte[] data) {
            callback.onDownloaded(type, content, data);
        }

        @Override
        public void onDownloadFailed(String bookId) {
            backup.run();
        }
    }
}

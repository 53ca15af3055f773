package com.obsalio.bookreader.utils;

import android.text.TextUtils;

import com.obsalio.bookreader.application.ReadApplication;
import com.obsalio.bookreader.bean.BookChapter;
import com.obsalio.bookreader.utils.callback.ChapterLoadListener;

import app.reader.data.ChapterRepository;
import app.reader.download.OldChapterLoader;
import app.reader.download.S3ChapterLoader;

/**
 * 章节下载入口：按章节 id 取正文，存到本地章节文件，再通知回调去解析。
 */
public class ChapterDownloadUtils {

    /**
     * Loads a chapter. The chapter of the book's list with that id (else at that position) is
     * taken, and when it carries a CDN path the file comes from the CDN first (falling back to the
     * content API); otherwise the content API is used. Failures without a data source answer code 0.
     */
    public static void fetchChapter(boolean logEnabled, String bookId, String chapterId, int position, AdLoadCallback callback) {
        ReadApplication.BookDataSource source = ReadApplication.getBookDataSource();
        if (source == null) {
            noSource(chapterId, callback);
            return;
        }
        ChapterRepository repository = new ChapterRepository();
        OldChapterLoader oldLoader = new OldChapterLoader(logEnabled, repository, callback);
        BookChapter chapter = source.getChapter(chapterId, position);
        if (chapter != null && !TextUtils.isEmpty(chapter.getCdnUrl())
                && (TextUtils.isEmpty(chapterId) || chapterId.equals(chapter.getChapterId()))) {
            S3ChapterLoader loader = new S3ChapterLoader(logEnabled, oldLoader, repository, callback);
            loader.setChapter(chapter);
            loader.fallBack(bookId, chapterId);
        } else {
            oldLoader.fallBack(bookId, chapterId);
        }
    }

    /** Loads a chapter through the content API only. */
    public static void downloadChapter(String bookId, String chapterId, AdLoadCallback callback) {
        if (ReadApplication.getBookDataSource() == null) {
            noSource(chapterId, callback);
            return;
        }
        new OldChapterLoader(true, new ChapterRepository(), callback).fallBack(bookId, chapterId);
    }

    private static void noSource(String chapterId, AdLoadCallback callback) {
        if (callback != null) {
            callback.onLoadFailed(0, chapterId, new IllegalStateException("no book data source"));
        }
    }

    /** The chapter load listener, under the name the chapter pipeline uses. */
    public interface AdLoadCallback extends ChapterLoadListener {
    }
}

package com.obsalio.bookreader.utils;

import com.obsalio.bookreader.constant.ReaderConstants;

/**
 * 章节文件的本地路径：每本书一个目录（ReaderConstants.BOOK_CACHE_PATH + bookId）
 */
public class ChapterPathUtils {

    /** The chapter file of a platform (iks) book, as downloaded, before analysis. */
    public static String getIksChapterPath(String bookId, String chapterId) {
        return getBookDir(bookId) + chapterId + ".iks";
    }

    /** The plain-text chapter file. */
    public static String getTextChapterPath(String bookId, String chapterId) {
        return getBookDir(bookId) + chapterId + ".txt";
    }

    private static String getBookDir(String bookId) {
        return ReaderConstants.BOOK_CACHE_PATH + bookId + "/";
    }
}

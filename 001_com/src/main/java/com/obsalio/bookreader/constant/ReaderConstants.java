package com.obsalio.bookreader.constant;

import com.obsalio.bookreader.application.ReadApplication;

/**
 * 阅读器常量
 */
public class ReaderConstants {

    /** Chapter files are kept per book under BOOK_CACHE_PATH + bookId. ReadApplication.init must run first. */
    public static final String BOOK_CACHE_PATH = ReadApplication.getExternalDir() + "/book_cache/";
}

package com.ixneren.readerapi.common;

import android.content.Context;

import java.io.File;

/**
 * App-wide paths. init is called once from the Application before anything else reads them;
 * every path lies in the app's external files directory, or in its internal one when there is no
 * external storage.
 */
public class GlobalConstants {

    private static Context appContext;

    /** Root of the app's own files. */
    public static String FREE_BOOK_DIR;
    /** Books: one directory per book id holding BOOK_SUB_DIR. */
    public static String BOOK_ROOT_DIR;
    public static String BOOK_ROOT_PATH;
    public static String BOOK_DIR;
    public static final String BOOK_SUB_DIR = "chapters";
    /** Where the books of older versions were moved to; its existence marks the move as done. */
    public static String MIGRATED_BOOK_PATH;
    public static String USER_ID_FILE;
    public static String ACCOUNT_FILE;
    public static String SYNC_TIMESTAMP_FILE;
    /** Read-task files, named by date and account id after this prefix. */
    public static String READ_TASK_DIR;
    public static String CERT_DIR;
    /** Downloaded apks, named after this prefix. */
    public static String DOWNLOAD_DIR;
    public static String LOG_DIR;
    public static String AD_CACHE_DIR;

    public static void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        File base = appContext.getExternalFilesDir(null);
        if (base == null) {
            base = appContext.getFilesDir();
        }
        FREE_BOOK_DIR = base.getAbsolutePath();
        BOOK_ROOT_DIR = FREE_BOOK_DIR + "/books";
        BOOK_ROOT_PATH = BOOK_ROOT_DIR;
        BOOK_DIR = BOOK_ROOT_DIR + "/book";
        MIGRATED_BOOK_PATH = BOOK_ROOT_DIR + "/migrated";
        USER_ID_FILE = FREE_BOOK_DIR + "/user/user_id";
        ACCOUNT_FILE = FREE_BOOK_DIR + "/user/account";
        SYNC_TIMESTAMP_FILE = FREE_BOOK_DIR + "/shelf/sync_timestamp";
        READ_TASK_DIR = FREE_BOOK_DIR + "/readtask/";
        CERT_DIR = FREE_BOOK_DIR + "/cert";
        DOWNLOAD_DIR = FREE_BOOK_DIR + "/download/";
        LOG_DIR = FREE_BOOK_DIR + "/logs";
        AD_CACHE_DIR = FREE_BOOK_DIR + "/ad";
    }

    /**
     * The application context given to init, or null before init.
     */
    public static Context getAppContext() {
        return appContext;
    }
}

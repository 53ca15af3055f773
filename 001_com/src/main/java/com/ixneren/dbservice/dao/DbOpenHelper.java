/*
 * Creates the schema of the one SQLite database behind all the DAOs and hands out a single, lazily
 * built helper. Tables holding JSON beans pair the json column with the key and search columns
 * that their DAO fills; clicked has no json column and keeps a plain count.
 */
package com.ixneren.dbservice.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The one SQLite database of the data layer. One instance per process, so the service and
 * DBManager share a single connection. Most tables keep a bean as Gson JSON in "json" beside the
 * columns that are searched.
 */
public class DbOpenHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "dbservice.db";
    private static final int DB_VERSION = 1;

    private static DbOpenHelper instance;

    /**
     * Synchronized so that two threads calling at once cannot build two helpers. The application
     * context is kept so the helper does not hold on to an activity, with the given context used
     * when none is returned.
     */
    public static synchronized DbOpenHelper getInstance(Context context) {
        if (instance == null) {
            Context app = context.getApplicationContext();
            instance = new DbOpenHelper(app != null ? app : context);
        }
        return instance;
    }

    private DbOpenHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE shelf_book (book_id TEXT PRIMARY KEY, book_type INTEGER, group_id TEXT,"
                + " last_read_time INTEGER, json TEXT)");
        db.execSQL("CREATE TABLE shelf_group (group_id TEXT PRIMARY KEY, group_name TEXT, json TEXT)");
        db.execSQL("CREATE TABLE chapter_download_task (book_id TEXT, chapter_id TEXT, json TEXT,"
                + " PRIMARY KEY (book_id, chapter_id))");
        db.execSQL("CREATE TABLE earn_integral_item (item_id TEXT PRIMARY KEY, json TEXT)");
        // AUTOINCREMENT ids are never reused, so ordering by _id gives the order in which rows
        // were inserted; the log, crash and shelf-change queues read in that order.
        db.execSQL("CREATE TABLE log_item (_id INTEGER PRIMARY KEY AUTOINCREMENT, json TEXT)");
        db.execSQL("CREATE TABLE crash_log (_id INTEGER PRIMARY KEY AUTOINCREMENT, json TEXT)");
        db.execSQL("CREATE TABLE comment_cache (type TEXT, comment_key TEXT, book_id TEXT, chapter_id TEXT,"
                + " para_id TEXT, json TEXT, PRIMARY KEY (type, comment_key))");
        db.execSQL("CREATE TABLE clicked (book_id TEXT, chapter_id TEXT, book_type TEXT, chapter_type TEXT,"
                + " month INTEGER, count INTEGER, PRIMARY KEY (book_id, chapter_id, book_type, chapter_type, month))");
        db.execSQL("CREATE TABLE operate_shelf_info (_id INTEGER PRIMARY KEY AUTOINCREMENT, book_id TEXT, json TEXT)");
        db.execSQL("CREATE TABLE download_book (book_id TEXT PRIMARY KEY, json TEXT)");
    }

    /**
     * Raising DB_VERSION while this body is empty leaves the tables of installed databases as they
     * are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only version 1 exists.
    }
}

package com.ixneren.dbservice.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixneren.dbservice.common.JsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the DAOs whose table keeps each bean as JSON in a "json" column, beside the key and
 * search columns that columns() fills. All SQL takes its values as ? parameters.
 */
public abstract class JsonRowDao<T> {

    final SQLiteOpenHelper helper;
    final String table;
    final Class<T> type;

    JsonRowDao(SQLiteOpenHelper helper, String table, Class<T> type) {
        this.helper = helper;
        this.table = table;
        this.type = type;
    }

    /**
     * The key and search columns of the row for item (not "json").
     */
    abstract ContentValues columns(T item);

    /**
     * The WHERE clause and arguments that find item's row.
     */
    abstract String keyWhere();

    abstract String[] keyArgs(T item);

    /**
     * Tables keyed by an AUTOINCREMENT _id override this and setRowId.
     */
    boolean keyedByRowId() {
        return false;
    }

    /**
     * Gives a bean its _id after it is inserted or loaded.
     */
    void setRowId(T item, long rowId) {
    }

    SQLiteDatabase db() {
        return helper.getWritableDatabase();
    }

    ContentValues row(T item) {
        ContentValues values = columns(item);
        values.put("json", JsonUtil.toJson(item));
        return values;
    }

    /**
     * Writes the row, replacing one with the same key. Returns the row id, or -1 on failure. A
     * bean without an _id gets the new one.
     */
    public long insertOrReplace(T item) {
        if (item == null) {
            return -1;
        }
        long rowId = db().insertWithOnConflict(table, null, row(item), SQLiteDatabase.CONFLICT_REPLACE);
        if (rowId != -1 && keyedByRowId()) {
            setRowId(item, rowId);
        }
        return rowId;
    }

    /**
     * Rewrites the row of item if it exists; never inserts. Returns true when a row changed.
     */
    public boolean update(T item) {
        if (item == null) {
            return false;
        }
        return db().update(table, row(item), keyWhere(), keyArgs(item)) > 0;
    }

    public void delete(T item) {
        if (item != null) {
            db().delete(table, keyWhere(), keyArgs(item));
        }
    }

    public void deleteInTx(Iterable<T> items) {
        if (items == null) {
            return;
        }
        SQLiteDatabase db = db();
        db.beginTransaction();
        try {
            for (T item : items) {
                delete(item);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public List<T> loadAll() {
        return query(null, null, null, null);
    }

    public void deleteAll() {
        db().delete(table, null, null);
    }

    List<T> query(String where, String[] args, String orderBy, String limit) {
        List<T> list = new ArrayList<>();
        boolean hasRowId = keyedByRowId();
        String[] projection = hasRowId ? new String[]{"_id", "json"} : new String[]{"json"};
        Cursor cursor = db().query(table, projection, where, args, null, null, orderBy, limit);
        try {
            while (cursor.moveToNext()) {
                T item = JsonUtil.fromJson(cursor.getString(cursor.getColumnIndexOrThrow("json")), type);
                if (item == null) {
                    continue;
                }
                if (hasRowId) {
                    setRowId(item, cursor.getLong(0));
                }
                list.add(item);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    T queryFirst(String where, String[] args, String orderBy) {
        List<T> list = query(where, args, orderBy, "1");
        return list.isEmpty() ? null : list.get(0);
    }

    boolean exists(String where, String... args) {
        Cursor cursor = db().query(table, new String[]{"1"}, where, args, null, null, null, "1");
        try {
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }
}

/*
 * Stores coin-earning tasks in earn_integral_item as JSON rows keyed by item_id. It uses
 * JsonRowDao's insert-or-replace, so saving a task whose id is already stored overwrites it. Tasks
 * are looked up, tested and deleted by that id.
 */
package com.ixneren.dbservice.dao;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixneren.dbservice.aidl.EarnIntegralItem;

import java.util.List;

/**
 * The coin-earning tasks last received, one row per task id.
 */
public class EarnIntegralItemDao extends JsonRowDao<EarnIntegralItem> {

    public EarnIntegralItemDao(SQLiteOpenHelper helper) {
        super(helper, "earn_integral_item", EarnIntegralItem.class);
    }

    @Override
    ContentValues columns(EarnIntegralItem item) {
        ContentValues values = new ContentValues();
        values.put("item_id", item.getId());
        return values;
    }

    @Override
    String keyWhere() {
        return "item_id = ?";
    }

    @Override
    String[] keyArgs(EarnIntegralItem item) {
        return new String[]{String.valueOf(item.getId())};
    }

    public void insertOrUpdateIntegralItem(EarnIntegralItem item) {
        insertOrReplace(item);
    }

    public void insertMuchItems(List<EarnIntegralItem> items) {
        if (items == null) {
            return;
        }
        // db() and insertOrReplace both use the helper's writable database, so every insert joins
        // this transaction and all of them commit together; an exception rolls them all back. When
        // the list repeats an id, the last task is kept.
        SQLiteDatabase db = db();
        db.beginTransaction();
        try {
            for (EarnIntegralItem item : items) {
                insertOrReplace(item);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public EarnIntegralItem loadEarnItem(String id) {
        return queryFirst("item_id = ?", new String[]{id}, null);
    }

    public boolean isExistIntegralItem(String id) {
        return exists("item_id = ?", id);
    }

    /**
     * Returns true when a task was removed.
     */
    public boolean deleteIntegralItem(String id) {
        // delete returns the number of rows removed, at most one because item_id is the primary
        // key.
        return db().delete(table, "item_id = ?", new String[]{id}) > 0;
    }
}

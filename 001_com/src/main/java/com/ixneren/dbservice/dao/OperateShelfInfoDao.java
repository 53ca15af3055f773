/*
 * Queues shelf changes in operate_shelf_info as JSON rows keyed by an AUTOINCREMENT _id, with the
 * book id stored beside them. New changes get their _id copied back after the insert. loadPending
 * returns the queue in insertion order, and updateSyncType rewrites chosen records by id.
 */
package com.ixneren.dbservice.dao;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixneren.dbservice.aidl.OperateShelfInfo;

import java.util.List;

/**
 * Bookshelf changes not yet accepted by the cloud shelf, oldest first.
 */
public class OperateShelfInfoDao extends JsonRowDao<OperateShelfInfo> {

    public OperateShelfInfoDao(SQLiteOpenHelper helper) {
        super(helper, "operate_shelf_info", OperateShelfInfo.class);
    }

    @Override
    ContentValues columns(OperateShelfInfo info) {
        ContentValues values = new ContentValues();
        if (info.getId() != null) {
            values.put("_id", info.getId());
        }
        values.put("book_id", info.getBookId());
        return values;
    }

    @Override
    String keyWhere() {
        return "_id = ?";
    }

    @Override
    String[] keyArgs(OperateShelfInfo info) {
        return new String[]{String.valueOf(info.getId())};
    }

    @Override
    boolean keyedByRowId() {
        return true;
    }

    @Override
    void setRowId(OperateShelfInfo info, long rowId) {
        info.setId(rowId);
    }

    public void insertInTx(List<OperateShelfInfo> infos) {
        SQLiteDatabase db = db();
        // All inserts share one transaction, so a batch is stored whole or, on an exception, not
        // at all.
        db.beginTransaction();
        try {
            for (OperateShelfInfo info : infos) {
                insertOrReplace(info);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public List<OperateShelfInfo> loadPending() {
        return query(null, null, "_id", null);
    }

    /**
     * Sets the sync type of the stored records whose ids are listed, comma separated.
     */
    public void updateSyncType(String ids, String syncType) {
        // The ids are split at commas and trimmed, so "3, 7" updates rows 3 and 7. An id with no
        // row is skipped, and update rewrites both the JSON and the book_id column.
        for (String id : ids.split(",")) {
            List<OperateShelfInfo> found = query("_id = ?", new String[]{id.trim()}, null, null);
            for (OperateShelfInfo info : found) {
                info.setSyncType(syncType);
                update(info);
            }
        }
    }
}

/*
 * Queues crash reports in crash_log as JSON rows through JsonRowDao, keyed by the AUTOINCREMENT
 * _id, which JsonRowDao copies into each bean after an insert and on every load.
 */
package com.ixneren.dbservice.dao;

import android.content.ContentValues;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixneren.dbservice.aidl.CrashLog;

import java.util.List;

/**
 * Crash reports waiting to be uploaded, oldest first.
 */
public class CrashLogDao extends JsonRowDao<CrashLog> {

    public CrashLogDao(SQLiteOpenHelper helper) {
        super(helper, "crash_log", CrashLog.class);
    }

    @Override
    ContentValues columns(CrashLog item) {
        ContentValues values = new ContentValues();
        // Without an id, SQLite assigns the next _id; with one, the insert replaces that row.
        if (item.getId() != null) {
            values.put("_id", item.getId());
        }
        return values;
    }

    @Override
    String keyWhere() {
        return "_id = ?";
    }

    @Override
    String[] keyArgs(CrashLog item) {
        return new String[]{String.valueOf(item.getId())};
    }

    @Override
    boolean keyedByRowId() {
        return true;
    }

    @Override
    void setRowId(CrashLog item, long rowId) {
        item.setId(rowId);
    }

    /**
     * The oldest limit logs.
     */
    public List<CrashLog> loadLogDataLimit(int limit) {
        // Ascending _id is insertion order, so a limit of 20 gives the 20 earliest reports still
        // stored.
        return query(null, null, "_id", String.valueOf(limit));
    }
}

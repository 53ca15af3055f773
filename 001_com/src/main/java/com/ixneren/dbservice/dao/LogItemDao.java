/*
 * Queues statistics events in log_item as JSON rows through JsonRowDao, keyed by the AUTOINCREMENT
 * _id, which JsonRowDao copies into each bean after an insert and on every load.
 */
package com.ixneren.dbservice.dao;

import android.content.ContentValues;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixneren.dbservice.aidl.LogItem;

import java.util.List;

/**
 * Statistics events waiting to be reported, oldest first.
 */
public class LogItemDao extends JsonRowDao<LogItem> {

    public LogItemDao(SQLiteOpenHelper helper) {
        super(helper, "log_item", LogItem.class);
    }

    @Override
    ContentValues columns(LogItem item) {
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
    String[] keyArgs(LogItem item) {
        return new String[]{String.valueOf(item.getId())};
    }

    @Override
    boolean keyedByRowId() {
        return true;
    }

    @Override
    void setRowId(LogItem item, long rowId) {
        item.setId(rowId);
    }

    /**
     * The oldest limit items.
     */
    public List<LogItem> loadLogDataLimit(int limit) {
        // Ascending _id is insertion order, so a limit of 50 gives the 50 earliest events still
        // stored.
        return query(null, null, "_id", String.valueOf(limit));
    }
}

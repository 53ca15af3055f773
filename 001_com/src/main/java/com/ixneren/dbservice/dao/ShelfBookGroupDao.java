/*
 * Stores shelf groups in shelf_group as JSON rows keyed by group_id, with the group name kept as a
 * searchable column. Lookups go by id or by name, and the group list leaves out the
 * recommended-books group.
 */
package com.ixneren.dbservice.dao;

import android.content.ContentValues;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixneren.dbservice.aidl.ShelfBookGroup;

import java.util.Arrays;
import java.util.List;

/**
 * The shelf groups, one row per group id.
 */
public class ShelfBookGroupDao extends JsonRowDao<ShelfBookGroup> {

    public ShelfBookGroupDao(SQLiteOpenHelper helper) {
        super(helper, "shelf_group", ShelfBookGroup.class);
    }

    @Override
    ContentValues columns(ShelfBookGroup group) {
        ContentValues values = new ContentValues();
        values.put("group_id", group.getGroupId());
        values.put("group_name", group.getGroupName());
        return values;
    }

    @Override
    String keyWhere() {
        return "group_id = ?";
    }

    @Override
    String[] keyArgs(ShelfBookGroup group) {
        return new String[]{String.valueOf(group.getGroupId())};
    }

    public void deleteInTx(ShelfBookGroup... groups) {
        // Deletes each group by its id inside one transaction, through JsonRowDao.deleteInTx.
        deleteInTx(Arrays.asList(groups));
    }

    public void insertOrUpdateGroup(ShelfBookGroup group) {
        insertOrReplace(group);
    }

    /**
     * All groups but the recommended-books group, in the order they were added.
     */
    public List<ShelfBookGroup> loadGroupsWithoutReCommend() {
        // rowid follows insertion order, but insertOrReplace replaces a row by deleting and
        // reinserting it, so a group that is saved again moves to the end.
        return query("group_id <> ?", new String[]{ShelfBookGroup.RECOMMEND_GROUP_ID}, "rowid", null);
    }

    public ShelfBookGroup loadGroup(String groupId) {
        return queryFirst("group_id = ?", new String[]{groupId}, null);
    }

    public boolean isExistGroupbyId(String groupId) {
        return exists("group_id = ?", groupId);
    }

    public boolean isExistGroupbyName(String groupName) {
        // Names are not unique in the schema, so any group with this name gives true.
        return exists("group_name = ?", groupName);
    }
}

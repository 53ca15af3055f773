package com.ixneren.reader.ui.util;

import android.text.TextUtils;

import com.ixneren.dbservice.aidl.ShelfBook;

import java.util.ArrayList;
import java.util.List;

/**
 * Books picked on the shelf while it is in select mode (manage, delete, move to group). The shelf
 * adapters read it to tick the checkboxes and to count the picked books of a group.
 */
public class ShelfSelectUtil {

    /**
     * The picked books; the screen that runs select mode fills and clears it.
     */
    public static final List<ShelfBook> selectedBooks = new ArrayList<>();

    private ShelfSelectUtil() {
    }

    public static boolean isSelected(ShelfBook book) {
        if (book == null) {
            return false;
        }
        for (ShelfBook selected : selectedBooks) {
            if (TextUtils.equals(selected.getBookId(), book.getBookId())) {
                return true;
            }
        }
        return false;
    }

    public static int getSelectedCountInGroup(String groupId) {
        int count = 0;
        for (ShelfBook selected : selectedBooks) {
            if (TextUtils.equals(selected.getGroupId(), groupId)) {
                count++;
            }
        }
        return count;
    }
}

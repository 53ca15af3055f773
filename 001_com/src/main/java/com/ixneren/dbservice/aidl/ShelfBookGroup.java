package com.ixneren.dbservice.aidl;

import com.ixneren.dbservice.entity.IBook;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A named group of shelf books. The group row holds no books: a book names its group through
 * ShelfBook.groupId, and whoever builds the shelf fills getBooks(). The list is transient, so it
 * is neither stored nor sent over the DbManager interface.
 */
public class ShelfBookGroup implements IBook, Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Id of the group of recommended books that the shelf shows first.
     */
    public static final String RECOMMEND_GROUP_ID = "freebook_recommend";

    private String groupId;
    private String groupName;
    private long groupCreateTime;
    private transient List<ShelfBook> books = new ArrayList<>();

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setGroupCreateTime(long groupCreateTime) {
        this.groupCreateTime = groupCreateTime;
    }

    /**
     * The books shown in this group. Never null; callers add to it.
     */
    public List<ShelfBook> getBooks() {
        if (books == null) {
            books = new ArrayList<>();
        }
        return books;
    }

    /**
     * The name the group's composed cover image goes by (one per group), or null without an id.
     */
    public String getBookImg() {
        return groupId == null ? null : "group_cover_" + groupId;
    }

    /**
     * The latest read time of its books, or the creation time when none was read.
     */
    @Override
    public Long getLastReadTime() {
        long latest = groupCreateTime;
        for (ShelfBook book : getBooks()) {
            if (book.getLastReadTime() != null && book.getLastReadTime() > latest) {
                latest = book.getLastReadTime();
            }
        }
        return latest;
    }
}

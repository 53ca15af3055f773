package com.ixneren.dbservice.entity;

/**
 * Common view of the items the bookshelf grid shows: books, groups and the "add book" tile.
 */
public interface IBook {

    /**
     * Kinds of shelf book. ShelfBook stores the ordinal, so the order of the constants must not
     * change.
     */
    enum BookType {
        Type_IxneRen,
        Type_Epub,
        Type_Txt,
        Type_VOICE_BOOK
    }

    /**
     * Last read time in milliseconds, or null when the item was never read.
     */
    Long getLastReadTime();
}

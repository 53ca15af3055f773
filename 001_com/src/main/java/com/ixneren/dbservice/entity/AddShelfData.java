package com.ixneren.dbservice.entity;

/**
 * The "add book" tile at the end of the bookshelf grid. It is never read, so it has no read time.
 */
public class AddShelfData implements IBook {

    @Override
    public Long getLastReadTime() {
        return null;
    }
}

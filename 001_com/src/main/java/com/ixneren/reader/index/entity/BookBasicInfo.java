package com.ixneren.reader.index.entity;

import java.io.Serializable;

/**
 * A book attached to a topic, with whether it is on the shelf.
 */
public class BookBasicInfo implements Serializable {

    private String bookId;
    private boolean addShelf;

    public String getBookId() {
        return bookId;
    }

    public boolean isAddShelf() {
        return addShelf;
    }

    public void setAddShelf(boolean addShelf) {
        this.addShelf = addShelf;
    }

}

package com.ixneren.reader.index.entity;

import java.io.Serializable;

/**
 * A recommended book as the ranking and exit-recommend APIs send it (their own field names).
 */
public class BillBoardBookInfo implements Serializable {

    private String bookid;
    private String newBookName;
    private String authorName;
    private String bookStatue;
    private String cover;

    public String getBookid() {
        return bookid;
    }

    public String getNewBookName() {
        return newBookName;
    }

    public String getAuthorName() {
        return authorName;
    }

    public String getBookStatue() {
        return bookStatue;
    }

    public String getCover() {
        return cover;
    }

}

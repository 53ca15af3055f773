/*
 * Holds one listenable book together with the board that lists it. Every field has a getter and
 * none has a setter, so callers get no way to change an instance they hold.
 */
package com.ixneren.reader.index.entity;

import java.io.Serializable;

/**
 * An audio book of a board ("听书").
 */
public class BoardRealListenInfo implements Serializable {

    /**
     * An absent board id reads as 0, while the string fields below read as null.
     */
    private int boardId;
    private String boardName;
    private String bookId;
    private String bookName;
    private String author;
    private String cover;
    private String summary;

    public int getBoardId() {
        return boardId;
    }

    public String getBoardName() {
        return boardName;
    }

    public String getBookId() {
        return bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public String getAuthor() {
        return author;
    }

    public String getCover() {
        return cover;
    }

    public String getSummary() {
        return summary;
    }

}

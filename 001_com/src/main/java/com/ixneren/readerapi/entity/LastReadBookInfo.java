/*
 * Holds one record of the last opened book, with the chapter where reading stopped, as plain
 * fields behind getters and setters. No setter checks its value, so null or any text is stored as
 * given and read back unchanged.
 */
package com.ixneren.readerapi.entity;

import java.io.Serializable;

/**
 * The book last opened in the reader and where the reading stopped. Kept in ClientConfig under
 * "last_read_book_info" for the "continue reading" card and the home-screen widget.
 */
public class LastReadBookInfo implements Serializable {

    private String bookId;
    private String bookName;
    private String bookCover;
    private String author;
    private String readPercent;
    private String status;
    /**
     * An int flag stored as given, with no range check.
     */
    private int isHaveRead;
    private String lastReadTime;
    /**
     * The chapter id is the exact position; the chapter name and index sit beside it as text.
     */
    private String lastReadChapterId;
    private String lastReadChapterName;
    /**
     * The index is kept as a String, so a caller that needs a number has to parse it and handle
     * text that is not a number.
     */
    private String lastReadChapterIndex;

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getBookCover() {
        return bookCover;
    }

    public void setBookCover(String bookCover) {
        this.bookCover = bookCover;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setReadPercent(String readPercent) {
        this.readPercent = readPercent;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setIsHaveRead(int isHaveRead) {
        this.isHaveRead = isHaveRead;
    }

    public void setLastReadTime(String lastReadTime) {
        this.lastReadTime = lastReadTime;
    }

    public String getLastReadChapterId() {
        return lastReadChapterId;
    }

    public void setLastReadChapterId(String lastReadChapterId) {
        this.lastReadChapterId = lastReadChapterId;
    }

    public void setLastReadChapterName(String lastReadChapterName) {
        this.lastReadChapterName = lastReadChapterName;
    }

    public String getLastReadChapterIndex() {
        return lastReadChapterIndex;
    }

    /**
     * Stored as given; an empty or non-numeric string is accepted here.
     */
    public void setLastReadChapterIndex(String lastReadChapterIndex) {
        this.lastReadChapterIndex = lastReadChapterIndex;
    }
}

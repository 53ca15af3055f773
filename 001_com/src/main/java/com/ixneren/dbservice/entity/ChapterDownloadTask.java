/*
 * Carries the book and chapter ids of one queued chapter; with no setters, the values arrive only
 * by field-level filling.
 */
package com.ixneren.dbservice.entity;

/**
 * One chapter queued for download.
 */
public class ChapterDownloadTask {

    private String bookId;
    private String chapterId;

    public String getBookId() {
        return bookId;
    }

    public String getChapterId() {
        return chapterId;
    }
}

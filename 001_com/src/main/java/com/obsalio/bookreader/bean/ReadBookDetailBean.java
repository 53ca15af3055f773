/*
 * Read-only book summary for the reader side panel. Only getters exist, and every value, including
 * wordCount, is a string that is null when unset.
 */
package com.obsalio.bookreader.bean;

/**
 * 阅读页侧栏中显示的书籍信息
 */
public class ReadBookDetailBean {

    private String bookId;
    private String bookName;
    private String bookImg;
    private String bookStatus;
    private String wordCount;

    public String getBookId() {
        return bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public String getBookImg() {
        return bookImg;
    }

    public String getBookStatus() {
        return bookStatus;
    }

    public String getWordCount() {
        return wordCount;
    }
}

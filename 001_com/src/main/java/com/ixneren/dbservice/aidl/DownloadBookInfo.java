package com.ixneren.dbservice.aidl;

/**
 * A book whose download the user started; DBManager keeps these so the reader knows the book is
 * available offline.
 */
public class DownloadBookInfo {

    private String bookId;

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }
}

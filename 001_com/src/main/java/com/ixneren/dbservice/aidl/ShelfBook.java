package com.ixneren.dbservice.aidl;

import com.ixneren.dbservice.entity.IBook;

import java.io.Serializable;

/**
 * A book on the shelf. It crosses the DbManager interface as Gson JSON and is stored the same
 * way, so the field names are the JSON keys. It is Serializable because screens pass it in
 * Intents and Bundles.
 */
public class ShelfBook implements IBook, Serializable {

    private static final long serialVersionUID = 1L;

    private String bookId;
    private String bookName;
    private String authorName;
    private String bookImgUrl;
    /**
     * Ordinal of IBook.BookType.
     */
    private int bookType;
    /**
     * Id of the ShelfBookGroup the book is in; empty or null when it is in none.
     */
    private String groupId;
    private String lastChapter;
    /**
     * The chapter reached, or "HAVEREAD" when the book was read to the end.
     */
    private String readChapter;
    private Long lastReadTime;
    /**
     * 1 when the book was taken off sale, 3 kept as sent by the server, 0 otherwise.
     */
    private int offStatus;
    /**
     * Serial status: "1"/"01" ongoing, "3"/"03" finished.
     */
    private String status;
    private String sourceFrom;
    /**
     * New chapters since the book was last opened.
     */
    private int updateCount;

    public ShelfBook() {
    }

    /**
     * A book whose numeric id is known.
     */
    public ShelfBook(long bookId) {
        this.bookId = String.valueOf(bookId);
    }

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

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public String getBookImg() {
        return bookImgUrl;
    }

    public void setBookImgUrl(String bookImgUrl) {
        this.bookImgUrl = bookImgUrl;
    }

    public int getBookType() {
        return bookType;
    }

    public void setBookType(int bookType) {
        this.bookType = bookType;
    }

    public void setCustomBookType(BookType type) {
        this.bookType = type.ordinal();
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getLastChapter() {
        return lastChapter;
    }

    public void setLastChapter(String lastChapter) {
        this.lastChapter = lastChapter;
    }

    public String getReadChapter() {
        return readChapter;
    }

    public void setReadChapter(String readChapter) {
        this.readChapter = readChapter;
    }

    @Override
    public Long getLastReadTime() {
        return lastReadTime;
    }

    public void setLastReadTime(Long lastReadTime) {
        this.lastReadTime = lastReadTime;
    }

    public int getOffStatus() {
        return offStatus;
    }

    public void setOffStatus(int offStatus) {
        this.offStatus = offStatus;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * True for a finished book, i.e. status "3" or "03".
     */
    public boolean isEnd() {
        return "3".equals(status) || "03".equals(status);
    }

    public String getSourceFrom() {
        return sourceFrom;
    }

    public void setSourceFrom(String sourceFrom) {
        this.sourceFrom = sourceFrom;
    }

    public int getUpdateCount() {
        return updateCount;
    }

    public void setUpdateCount(int updateCount) {
        this.updateCount = updateCount;
    }
}

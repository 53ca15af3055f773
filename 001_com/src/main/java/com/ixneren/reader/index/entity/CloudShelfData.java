/*
 * Holds one cloud-shelf book as read-only values: its identity, cover, group name and timestamps.
 * It also keeps the reading position as chapter ids, a percentage string, and paragraph and word
 * offsets.
 */
package com.ixneren.reader.index.entity;

import java.io.Serializable;

/**
 * One book of the cloud bookshelf: the book, its group and the reading progress.
 */
public class CloudShelfData implements Serializable {

    private String bookId;
    private String bookName;
    private String bookAuthor;
    private String imgUrl;
    /**
     * bookStatus and status are separate ints, and both read as 0 when absent.
     */
    private int bookStatus;
    private int status;
    private String groupName;
    private long createTime;
    /**
     * The last read time is a boxed Long, so it can be null, while createTime reads as 0.
     * Assigning it to a long when it is null throws NullPointerException.
     */
    private Long lastReadTime;
    private String chapterId;
    private String lastChapterId;
    /**
     * The read percentage is a string, not a number.
     */
    private String readPercent;
    private String bookSource;
    /**
     * The paragraph and word offsets both read as 0 when absent.
     */
    private int progressParagraph;
    private int progressWord;

    public String getBookId() {
        return bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public String getBookAuthor() {
        return bookAuthor;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getBookStatus() {
        return bookStatus;
    }

    public int getStatus() {
        return status;
    }

    public String getGroupName() {
        return groupName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public Long getLastReadTime() {
        return lastReadTime;
    }

    public String getChapterId() {
        return chapterId;
    }

    public String getLastChapterId() {
        return lastChapterId;
    }

    public String getReadPercent() {
        return readPercent;
    }

    public String getBookSource() {
        return bookSource;
    }

    public int getProgressParagraph() {
        return progressParagraph;
    }

    public int getProgressWord() {
        return progressWord;
    }

}

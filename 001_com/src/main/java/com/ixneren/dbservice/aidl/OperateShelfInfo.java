package com.ixneren.dbservice.aidl;

import java.io.Serializable;

/**
 * One bookshelf change waiting to be sent to the cloud shelf: an add, a reading progress, a
 * removal or a move to a group (syncType "1" to "4"). It is kept in the local table until the
 * server accepts it, and is Serializable because the sync handler passes it in a Bundle.
 */
public class OperateShelfInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Row id in the local table; null until the record is saved.
     */
    private Long id;
    private String bookId;
    private String groupName;
    private String chapterId;
    private String lastChapterId;
    private String syncType;
    private int progressParagraph;
    private int progressWord;
    private int progressChar;
    private String progressTag;
    private String readPercent;
    private long lastReadTime;
    private long bookReadTime;
    private String extra;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public void setLastChapterId(String lastChapterId) {
        this.lastChapterId = lastChapterId;
    }

    public String getSyncType() {
        return syncType;
    }

    public void setSyncType(String syncType) {
        this.syncType = syncType;
    }

    public void setProgressParagraph(int progressParagraph) {
        this.progressParagraph = progressParagraph;
    }

    public void setProgressWord(int progressWord) {
        this.progressWord = progressWord;
    }

    public void setProgressChar(int progressChar) {
        this.progressChar = progressChar;
    }

    public void setProgressTag(String progressTag) {
        this.progressTag = progressTag;
    }

    public void setReadPercent(String readPercent) {
        this.readPercent = readPercent;
    }

    public void setLastReadTime(long lastReadTime) {
        this.lastReadTime = lastReadTime;
    }

    public void setBookReadTime(long bookReadTime) {
        this.bookReadTime = bookReadTime;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}

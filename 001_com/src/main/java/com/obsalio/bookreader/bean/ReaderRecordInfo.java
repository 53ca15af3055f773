/*
 * Holds one reading position as plain settable fields. BookDbHelper uses it for both the last-read
 * record and bookmarks. Only position has a non-zero default.
 */
package com.obsalio.bookreader.bean;

/**
 * 阅读记录 / 书签：书、卷、章节、段落、段内元素和页位置
 */
public class ReaderRecordInfo {

    private String bookId;
    private String volumeId;
    private String chapterId;
    private int paragraphIndex;
    private int elementIndex;
    /**
     * -1 marks "no page position". BookDbHelper.readRecord leaves it at -1 for bookmark rows,
     * which have no position column, and saveRecord stores -1 when the given position cannot be
     * parsed.
     */
    private int position = -1;

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getVolumeId() {
        return volumeId;
    }

    public void setVolumeId(String volumeId) {
        this.volumeId = volumeId;
    }

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public int getParagraphIndex() {
        return paragraphIndex;
    }

    public void setParagraphIndex(int paragraphIndex) {
        this.paragraphIndex = paragraphIndex;
    }

    public int getElementIndex() {
        return elementIndex;
    }

    public void setElementIndex(int elementIndex) {
        this.elementIndex = elementIndex;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}

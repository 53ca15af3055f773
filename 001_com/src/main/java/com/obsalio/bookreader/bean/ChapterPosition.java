/*
 * Immutable reading position: all four fields are final and set once in the constructor. It is
 * Serializable so it can travel inside ReaderBookSetting, whose getChapterId, getVolumeId and
 * getLastIndex read it.
 */
package com.obsalio.bookreader.bean;

/**
 * 章节内的阅读位置：卷、章节、段落和段内元素
 */
public class ChapterPosition implements java.io.Serializable {

    private final String volumeId;
    private final String chapterId;
    private final int paragraphIndex;
    private final int elementIndex;

    public ChapterPosition(String volumeId, String chapterId, int paragraphIndex, int elementIndex) {
        this.volumeId = volumeId;
        this.chapterId = chapterId;
        this.paragraphIndex = paragraphIndex;
        this.elementIndex = elementIndex;
    }

    public String getVolumeId() {
        return volumeId;
    }

    public String getChapterId() {
        return chapterId;
    }

    public int getParagraphIndex() {
        return paragraphIndex;
    }

    public int getElementIndex() {
        return elementIndex;
    }
}

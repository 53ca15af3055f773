package com.ixneren.dbservice.entity.comment;

/**
 * A cached comment count (and optionally the cached comment page as JSON) for one chapter or
 * paragraph, looked up by type and key.
 */
public class CommentBeanForDB {

    private String type;
    private String key;
    private String bookId;
    private String chapterId;
    /**
     * Paragraph id; empty for a chapter-level entry.
     */
    private String paraId;
    private int count;
    private String data;

    public String getType() {
        return type;
    }

    public String getKey() {
        return key;
    }

    public String getBookId() {
        return bookId;
    }

    public String getChapterId() {
        return chapterId;
    }

    public String getParaId() {
        return paraId;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}

/*
 * Mutable holder for one paragraph's comment data, with a comment count that starts at 0.
 */
package com.obsalio.bookreader.bean;

/**
 * 段落评论：书、章节、段落序号、选中的段落文字和评论数
 */
public class ParagraphCommentInfo {

    private String bookId;
    private String chapterId;
    private int paragraphIndex;
    private String commentSelectTxt;
    /**
     * Boxed so that setCommentCount can take null; getCoumCount turns that null back into 0.
     */
    private Integer commentCount = 0;

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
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

    public String getCommentSelectTxt() {
        return commentSelectTxt;
    }

    public void setCommentSelectTxt(String commentSelectTxt) {
        this.commentSelectTxt = commentSelectTxt;
    }

    /** The comment count of the paragraph. */
    public int getCoumCount() {
        // Unboxes with a null guard. After setCommentCount(null) this returns 0, and after
        // setCommentCount(12) it returns 12.
        return commentCount == null ? 0 : commentCount;
    }

    public void setCommentCount(Integer commentCount) {
        this.commentCount = commentCount;
    }
}

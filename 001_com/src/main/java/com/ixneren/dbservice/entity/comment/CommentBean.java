/*
 * Holds one comment's fields for the comment screens, and each value is set and read through plain
 * accessors. Some fields can be reached under more than one name. getTotalCount returns
 * replyCount. The author is written by setAccount and read by both getUser and getUserInfo.
 * postTime, timeText and vipLevel have setters but no getters here, so nothing in this class reads
 * them back. The class is Serializable and declares its own serialVersionUID.
 */
package com.ixneren.dbservice.entity.comment;

import com.ixneren.dbservice.entity.AccountData;

import java.io.Serializable;
import java.util.List;

/**
 * One comment (book review, chapter or paragraph comment, or topic post) as the comment replies
 * carry it. Serializable because screens pass it in Intents.
 */
public class CommentBean implements Serializable {

    /**
     * A fixed serialVersionUID keeps Java serialization from computing one from the class shape,
     * so compatible changes such as adding a field still read older serialized copies.
     */
    private static final long serialVersionUID = 1L;

    private long commentId;
    private int commentType;
    private String bookId;
    private String topicId;
    private String content;
    private long postTime;
    private String timeText;
    /**
     * Read back only through getTotalCount; no getter carries the replyCount name.
     */
    private int replyCount;
    private int vipLevel;
    private int thumbupCount;
    private int thumbupStatus;
    private AccountData user;
    /**
     * setBooks stores the caller's list itself, so later changes the caller makes to that list
     * show through getBooks.
     */
    private List<CommentBooksBean> books;

    public long getCommentId() {
        return commentId;
    }

    public void setCommentId(long commentId) {
        this.commentId = commentId;
    }

    public void setCommentType(int commentType) {
        this.commentType = commentType;
    }

    public int getCommentType() {
        return commentType;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setPostTime(long postTime) {
        this.postTime = postTime;
    }

    public void setTimeText(String timeText) {
        this.timeText = timeText;
    }

    /**
     * The number of replies to the comment.
     */
    public int getTotalCount() {
        return replyCount;
    }

    public void setReplyCount(int replyCount) {
        // The only writer of the value that getTotalCount returns.
        this.replyCount = replyCount;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    // The callers spell the thumb-up accessors two ways; both reach the same fields.

    public int getThumbupCount() {
        return thumbupCount;
    }

    public void setThumbupCount(int thumbupCount) {
        this.thumbupCount = thumbupCount;
    }

    public int getThumbUpCount() {
        return thumbupCount;
    }

    public void setThumbUpCount(int thumbUpCount) {
        this.thumbupCount = thumbUpCount;
    }

    public int getThumbupStatus() {
        return thumbupStatus;
    }

    public void setThumbupStatus(int thumbupStatus) {
        this.thumbupStatus = thumbupStatus;
    }

    public int getThumbUpStatus() {
        return thumbupStatus;
    }

    public void setThumbUpStatus(int thumbUpStatus) {
        this.thumbupStatus = thumbUpStatus;
    }

    /**
     * The author of the comment.
     */
    public AccountData getUser() {
        return user;
    }

    /**
     * Same field as getUser; both names return the identical reference.
     */
    public AccountData getUserInfo() {
        return user;
    }

    /**
     * The only way to set the author: the setter is named for an account while the getters are
     * named for a user.
     */
    public void setAccount(AccountData account) {
        this.user = account;
    }

    public List<CommentBooksBean> getBooks() {
        return books;
    }

    public void setBooks(List<CommentBooksBean> books) {
        this.books = books;
    }
}

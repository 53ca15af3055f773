/*
 * Holds one attached book's id, name, author, cover, category and status as plain strings.
 * getAuthorName and getBookImgUrl are second names for the author and cover fields, so every
 * getter pair returns the same value. The class is Serializable, so it can travel inside a
 * serialized CommentBean.
 */
package com.ixneren.dbservice.entity.comment;

import java.io.Serializable;

/**
 * A book attached to a topic post.
 */
public class CommentBooksBean implements Serializable {

    /**
     * A fixed serialVersionUID keeps the serialized form readable after compatible changes to the
     * fields.
     */
    private static final long serialVersionUID = 1L;

    private String bookId;
    private String bookName;
    private String author;
    private String cover;
    private String category;
    /**
     * Kept as free text; no value is checked or mapped here.
     */
    private String status;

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

    // The callers name the author and the cover two ways each; both reach the same fields.

    public String getAuthor() {
        return author;
    }

    public String getAuthorName() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getCover() {
        return cover;
    }

    public String getBookImgUrl() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}

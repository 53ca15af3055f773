/*
 * Read-only data of a book row, exposed only through getters; the class itself never assigns its
 * fields.
 */
package com.ixneren.reader.search;

import java.io.Serializable;

/**
 * A book of the search results (or a recommended book when nothing was found).
 */
public class SearchBookItem implements Serializable {

    /**
     * The id sent to the book detail page and used by the adapter to check the shelf.
     */
    private String bookId;
    private String name;
    private String author;
    private String cover;
    private String status;
    private String categoryName;
    private boolean recommend;

    public String getBookId() {
        return bookId;
    }

    public String getName() {
        return name;
    }

    public String getAuthor() {
        return author;
    }

    public String getCover() {
        return cover;
    }

    public String getStatus() {
        return status;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public boolean isRecommend() {
        return recommend;
    }

}

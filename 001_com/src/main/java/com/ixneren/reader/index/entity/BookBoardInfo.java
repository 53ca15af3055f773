/*
 * Carries one book of a search-page board as strings only, including status and popularity.
 * Callers therefore compare or format these values as text, not as numbers.
 */
package com.ixneren.reader.index.entity;

import java.io.Serializable;

/**
 * A book of a search-page ranking board.
 */
public class BookBoardInfo implements Serializable {

    private String bookId;
    private String bookName;
    private String cover;
    private String categoryName;
    private String bookStatus;
    /**
     * Popularity is kept as text, so any number shown comes straight from the string.
     */
    private String popularity;

    public String getBookId() {
        return bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public String getCover() {
        return cover;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getBookStatus() {
        return bookStatus;
    }

    public String getPopularity() {
        return popularity;
    }

}

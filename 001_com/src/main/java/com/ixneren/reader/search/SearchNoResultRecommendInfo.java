package com.ixneren.reader.search;

import java.io.Serializable;
import java.util.List;

/**
 * What the search page recommends when nothing was found: words others search and books.
 */
public class SearchNoResultRecommendInfo implements Serializable {

    private List<String> hotWords;
    private List<SearchBookItem> books;

    public List<String> getHotWords() {
        return hotWords;
    }

    public List<SearchBookItem> getBooks() {
        return books;
    }
}

package com.ixneren.reader.search;

import java.util.List;

/**
 * One parsed page of search results: counts, the books, the author/tag matches and the no-result recommendation.
 */
public class SearchResult {

    private int totalCount;
    private int currentPage;
    private List<SearchBookItem> bookList;
    private SearchTagInfo authorList;
    private SearchNoResultRecommendInfo tagList;

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public List<SearchBookItem> getBookList() {
        return bookList;
    }

    public void setBookList(List<SearchBookItem> bookList) {
        this.bookList = bookList;
    }

    public SearchTagInfo getAuthorList() {
        return authorList;
    }

    public void setAuthorList(SearchTagInfo authorList) {
        this.authorList = authorList;
    }

    public SearchNoResultRecommendInfo getTagList() {
        return tagList;
    }

    public void setTagList(SearchNoResultRecommendInfo tagList) {
        this.tagList = tagList;
    }

}

package com.ixneren.reader.search;

import java.io.Serializable;
import java.util.List;

/**
 * The author and tag matches of a search: the authors whose name matched, with their book count.
 */
public class SearchTagInfo implements Serializable {

    private List<Author> authors;

    public List<Author> getAuthors() {
        return authors;
    }

    /**
     * An author that matched the keyword.
     */
    public static class Author implements Serializable {
        private String name;
        private int bookCount;

        public String getName() {
            return name;
        }

        public int getBookCount() {
            return bookCount;
        }
    }
}

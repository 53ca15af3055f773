/*
 * Only nests types for one page of a ranking. DataBean declares DataListBean, which describes each
 * book. BookStackClassificationBean.DataListDTO extends DataListBean, so any field added or
 * changed here also changes the books of a classification.
 */
package com.ixneren.reader.index.entity;

import java.io.Serializable;

/**
 * One page of a ranking's books.
 */
public class BookRankingsListBean implements Serializable {

    /**
     * The page of books.
     */
    public static class DataBean implements Serializable {

        /**
         * One book of a ranking.
         */
        public static class DataListBean implements Serializable {

            /**
             * The ids and texts are strings that read as null when absent.
             */
            private String bookId;
            private String name;
            private String author;
            private String cover;
            private String summary;
            private String categoryName;
            /**
             * The place in the ranking is an int, so an absent value reads as 0, not null. Sorting
             * by it puts such books first.
             */
            private int rank;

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

            public String getSummary() {
                return summary;
            }

            public String getCategoryName() {
                return categoryName;
            }

            public int getRank() {
                return rank;
            }
        }
    }
}

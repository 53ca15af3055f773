/*
 * Wraps the book-end recommendation answer. The code field holds the status, and data holds the
 * finished book plus two lists of suggestions. Both lists use OtherBookInfoBean, so one piece of
 * code can read either list.
 */
package com.ixneren.reader.index.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The book-end recommendation answer {code, msg, data}: the finished book and other books to read next.
 */
public class BookRecommendBean implements Serializable {

    /**
     * A missing code reads as 0.
     */
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * The finished book, books of the same kind and other books of its author.
     */
    public static class DataBean implements Serializable {

        /**
         * Reads as null when absent, so check it before reading its fields.
         */
        private ThisBookInfoBean thisBookInfo;
        /**
         * Both lists share one element type. Either list may be null or empty, and the same book
         * may appear in both.
         */
        private List<OtherBookInfoBean> otherBookInfo;
        private List<OtherBookInfoBean> authorOtherBooks;

        public ThisBookInfoBean getThisBookInfo() {
            return thisBookInfo;
        }

        public List<OtherBookInfoBean> getOtherBookInfo() {
            return otherBookInfo;
        }

        public List<OtherBookInfoBean> getAuthorOtherBooks() {
            return authorOtherBooks;
        }

        /**
         * The finished book; bookStatue "03" means complete.
         */
        public static class ThisBookInfoBean implements Serializable {

            private String bookId;
            private String bookName;
            private String authorName;
            private String introduction;
            /**
             * The category color is kept as text, and parsing it into a color is left to the
             * caller.
             */
            private String categoryColor;
            /**
             * The status is compared as text, so "3" and "03" are different values here.
             * BoardBookInfo.isEnd, by contrast, accepts both as finished.
             */
            private String bookStatue;

            public String getBookId() {
                return bookId;
            }

            public String getBookName() {
                return bookName;
            }

            public String getAuthorName() {
                return authorName;
            }

            public String getIntroduction() {
                return introduction;
            }

            public String getCategoryColor() {
                return categoryColor;
            }

            public String getBookStatue() {
                return bookStatue;
            }

        }

        /**
         * A recommended book: cover, name, popularity or read percentage.
         */
        public static class OtherBookInfoBean implements Serializable {

            private String bookId;
            private String bookName;
            private String bookImg;
            /**
             * Popularity and readPercent are both strings, and either one may be null for a given
             * item. A reader should fall back to the other one.
             */
            private String popularity;
            private String readPercent;

            public String getBookId() {
                return bookId;
            }

            public String getBookName() {
                return bookName;
            }

            public String getBookImg() {
                return bookImg;
            }

            public String getPopularity() {
                return popularity;
            }

            public String getReadPercent() {
                return readPercent;
            }

        }
    }
}

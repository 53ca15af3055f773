/*
 * Describes the book store list. CateListTwoBean holds the current filter choices, and its setters
 * let each choice be changed in place. Its thirdCateList has no setter and stays as received,
 * listing the third-level categories to pick from. DataListBean gives each listed book as
 * read-only strings.
 */
package com.ixneren.reader.index.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The book store list answer: its filter conditions and its books.
 */
public class BookStoreListBean implements Serializable {

    /**
     * The filter conditions of a category: sort, third category, status, word count, and the third categories to choose from.
     */
    public static class CateListTwoBean implements Serializable {

        /**
         * All four filter values are ints, so an unset one reads as 0.
         */
        private int sortType;
        /**
         * setThirdCateId accepts any int. Nothing here checks it against the ids in thirdCateList.
         */
        private int thirdCateId;
        private int bookStatus;
        private int wordCountType;
        /**
         * Reads as null when absent, so an empty choice row must be handled by the caller.
         */
        private List<ThirdCateListBean> thirdCateList;

        public int getSortType() {
            return sortType;
        }

        public void setSortType(int sortType) {
            this.sortType = sortType;
        }

        public int getThirdCateId() {
            return thirdCateId;
        }

        public void setThirdCateId(int thirdCateId) {
            this.thirdCateId = thirdCateId;
        }

        public int getBookStatus() {
            return bookStatus;
        }

        public void setBookStatus(int bookStatus) {
            this.bookStatus = bookStatus;
        }

        public int getWordCountType() {
            return wordCountType;
        }

        public void setWordCountType(int wordCountType) {
            this.wordCountType = wordCountType;
        }

        public List<ThirdCateListBean> getThirdCateList() {
            return thirdCateList;
        }

        /**
         * One third-level category: id and name.
         */
        public static class ThirdCateListBean implements Serializable {

            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

        }
    }

    /**
     * One book of the list.
     */
    public static class DataListBean implements Serializable {

        private String bookId;
        private String name;
        private String author;
        private String cover;
        private String summary;
        /**
         * The status here is a string, while CateListTwoBean.bookStatus is an int, so comparing
         * the two needs a conversion.
         */
        private String status;
        private String categoryName;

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

        public String getStatus() {
            return status;
        }

        public String getCategoryName() {
            return categoryName;
        }
    }
}

/*
 * Holds the chapter-end recommendation answer as read-only values: a status code and a DataDTO
 * with a title, a chapter number range and a list of BookInfo entries. Only getters are defined,
 * so when nothing fills them, code stays -1 while data and every string stay null.
 */
package com.obsalio.bookreader.bean;

import java.util.List;

/**
 * 章末推荐接口的返回：推荐的章节范围、标题和书目
 */
public class BookChapterEndNewRecommend {

    /**
     * Starts at -1, so an object whose code was never filled does not report 0.
     */
    private int code = -1;
    private DataDTO data;

    public int getCode() {
        return code;
    }

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {

        private String title;
        /**
         * Start and end are chapter numbers, not chapter ids as used elsewhere in the reader.
         */
        private int startChapterNumber;
        private int endChapterNumber;
        private List<BookInfo> books;

        public String getTitle() {
            return title;
        }

        public int getStartChapterNumber() {
            return startChapterNumber;
        }

        public int getEndChapterNumber() {
            return endChapterNumber;
        }

        public List<BookInfo> getBooks() {
            return books;
        }
    }

    /**
     * Every field, including wordCount and grade, is text, so callers must parse numbers
     * themselves.
     */
    public static class BookInfo {

        private String bookId;
        private String bookName;
        private String authorName;
        private String bookImg;
        private String bookStatus;
        private String categoryName;
        private String grade;
        private String introduction;
        private String wordCount;

        public String getBookId() {
            return bookId;
        }

        public String getBookName() {
            return bookName;
        }

        public String getAuthorName() {
            return authorName;
        }

        public String getBookImg() {
            return bookImg;
        }

        public String getBookStatus() {
            return bookStatus;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public String getGrade() {
            return grade;
        }

        public String getIntroduction() {
            return introduction;
        }

        public String getWordCount() {
            return wordCount;
        }
    }
}

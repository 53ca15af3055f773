/*
 * Keeps the recently read books as a LinkedHashMap from book id to entry, together with the entry
 * type that holds what the list shows for each book. getMapNew hands out the live map, so callers
 * add, remove and reorder entries on it directly. LinkedHashMap keeps insertion order, and putting
 * a key that is already present does not move it, so a book read again stays where it was unless
 * it is removed before it is put back.
 */
package com.ixneren.readerapi.entity;

import java.io.Serializable;
import java.util.LinkedHashMap;

/**
 * The recently read books, kept in ClientConfig under "recently_read_new": book id to entry, in
 * the order they were read (oldest first).
 */
public class BookRecentlyInfoNew implements Serializable {

    /**
     * Starts as an empty map, so a newly built object never returns null here.
     */
    private LinkedHashMap<String, BookRecentlyInfoBeanNew> mapNew = new LinkedHashMap<>();

    /**
     * Returns the live map, not a copy, and changes to it change this object.
     */
    public LinkedHashMap<String, BookRecentlyInfoBeanNew> getMapNew() {
        return mapNew;
    }

    /**
     * One recently read book: what the list shows of it and how far it was read.
     */
    public static class BookRecentlyInfoBeanNew implements Serializable {

        private String bookId;
        private String name;
        private String author;
        private String cover;
        private String status;
        private String type;
        private int typeColor;
        /**
         * An int flag written by both setIsHaveRead and setHaveRead; neither checks its value.
         */
        private int isHaveRead;
        /**
         * Kept as a string exactly as given, with no parsing or format check.
         */
        private String lastReadTime;
        private String readPercent;

        public String getBookId() {
            return bookId;
        }

        public void setBookId(String bookId) {
            this.bookId = bookId;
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

        public void setName(String name) {
            this.name = name;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public int getTypeColor() {
            return typeColor;
        }

        public void setTypeColor(int typeColor) {
            this.typeColor = typeColor;
        }

        public void setIsHaveRead(int isHaveRead) {
            this.isHaveRead = isHaveRead;
        }

        /**
         * Writes the same field as setIsHaveRead; the two names do the same thing.
         */
        public void setHaveRead(int haveRead) {
            this.isHaveRead = haveRead;
        }

        public String getLastReadTime() {
            return lastReadTime;
        }

        public void setLastReadTime(String lastReadTime) {
            this.lastReadTime = lastReadTime;
        }

        public String getReadPercent() {
            return readPercent;
        }

        public void setReadPercent(String readPercent) {
            this.readPercent = readPercent;
        }
    }
}

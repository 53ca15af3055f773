package com.ixneren.readerapi.entity;

import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.dbservice.entity.SOURCE_TYPE;

import java.io.Serializable;

/**
 * What the reader is asked to open: the book, the chapter to start at ("" for the last read
 * one) and where the book comes from.
 */
public class ReadIntent implements Serializable {

    private String chapterId;
    private SOURCE_TYPE sourceType;
    private ShelfBook shelfBook;

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public SOURCE_TYPE getSourceType() {
        return sourceType;
    }

    public void setSourceType(SOURCE_TYPE sourceType) {
        this.sourceType = sourceType;
    }

    public ShelfBook getShelfBook() {
        return shelfBook;
    }

    public void setShelfBook(ShelfBook shelfBook) {
        this.shelfBook = shelfBook;
    }
}

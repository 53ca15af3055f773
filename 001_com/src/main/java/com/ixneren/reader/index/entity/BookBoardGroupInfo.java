/*
 * Pairs a search-page board's name and type with two lists, books and topics. Each list is a
 * separate field, and either one reads as null when it is absent, so check before iterating.
 */
package com.ixneren.reader.index.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A search-page ranking board: name, type and its books or topics.
 */
public class BookBoardGroupInfo implements Serializable {

    private String name;
    private int type;
    private List<BookBoardInfo> books;
    private List<TopicInfo> topics;

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public List<BookBoardInfo> getBooks() {
        return books;
    }

    public List<TopicInfo> getTopics() {
        return topics;
    }

}

package com.ixneren.reader.index.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A must-read board (or its book list) of one tab: its name and its books.
 */
public class MustReadBoardInfo implements Serializable {
    private String name;
    private List<BoardBookInfo> books;

    public String getName() {
        return name;
    }

    public List<BoardBookInfo> getBooks() {
        return books;
    }
}

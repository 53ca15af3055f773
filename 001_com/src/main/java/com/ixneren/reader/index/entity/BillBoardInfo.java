package com.ixneren.reader.index.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One ranking board: its id, its name and its first books.
 */
public class BillBoardInfo implements Serializable {
    private int id;
    private String name;
    private List<BillBoardBookInfo> books;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<BillBoardBookInfo> getBooks() {
        return books;
    }
}

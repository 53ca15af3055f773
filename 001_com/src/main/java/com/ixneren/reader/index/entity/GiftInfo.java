package com.ixneren.reader.index.entity;

import java.io.Serializable;

/**
 * One gift that can be given to a book.
 */
public class GiftInfo implements Serializable {

    private int id;
    private String title;
    /** In coins. */
    private int price;
    /** In fen, when paid with money. */
    private int money;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getPrice() {
        return price;
    }

    public int getMoney() {
        return money;
    }
}

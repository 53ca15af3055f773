package com.ixneren.reader.index.entity;

import java.io.Serializable;

/**
 * A board of the board page: id, name and its type (BoardType).
 */
public class BoardInfo implements Serializable {

    private int id;
    private String name;
    private int type;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

}

package com.ixneren.reader.index.entity;

import java.io.Serializable;

/**
 * One tag of a book, shown as "#name".
 */
public class ReadBookTagInfo implements Serializable {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}

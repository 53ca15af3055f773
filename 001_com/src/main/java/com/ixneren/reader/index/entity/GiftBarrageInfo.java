package com.ixneren.reader.index.entity;

import java.io.Serializable;

/**
 * One line of the gift barrage of a book.
 */
public class GiftBarrageInfo implements Serializable {

    private String content;

    public String getContent() {
        return content;
    }
}

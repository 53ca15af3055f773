package com.ixneren.reader.index.entity;

import java.io.Serializable;

/**
 * An ad slot placed in a board list: its advert id.
 */
public class BoardAdInfo implements Serializable {

    private String advId;

    public String getAdvId() {
        return advId;
    }

}

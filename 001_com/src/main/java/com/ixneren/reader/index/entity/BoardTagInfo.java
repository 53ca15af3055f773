package com.ixneren.reader.index.entity;

import java.io.Serializable;

/**
 * A tag (image button) of the boutique page and the action it opens.
 */
public class BoardTagInfo implements Serializable {

    private int id;
    private String name;
    private String action;
    private String imgUrl;

    /**
     * The picture of the tag or banner.
     */
    public String getImgUrl() {
        return imgUrl;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAction() {
        return action;
    }

}

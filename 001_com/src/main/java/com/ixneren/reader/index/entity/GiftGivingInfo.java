package com.ixneren.reader.index.entity;

import java.io.Serializable;

/**
 * The result of giving a gift: the gift shown in the success dialog and the contribution gained.
 */
public class GiftGivingInfo implements Serializable {

    private String imgUrl;
    private int count;
    private String title;
    private int contributeValue;

    public String getImgUrl() {
        return imgUrl;
    }

    public int getCount() {
        return count;
    }

    public String getTitle() {
        return title;
    }

    public int getContributeValue() {
        return contributeValue;
    }

}

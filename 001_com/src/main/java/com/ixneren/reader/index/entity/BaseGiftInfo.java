package com.ixneren.reader.index.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Server answer {code, msg, data} with the gift list.
 */
public class BaseGiftInfo implements Serializable {

    private int code;
    private List<GiftInfo> data;

    public int getCode() {
        return code;
    }

    public List<GiftInfo> getData() {
        return data;
    }

}

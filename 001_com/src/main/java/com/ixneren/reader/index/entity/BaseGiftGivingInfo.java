package com.ixneren.reader.index.entity;

import java.io.Serializable;

/**
 * Server answer {code, msg, data} of a gift payment or its verification.
 */
public class BaseGiftGivingInfo implements Serializable {

    private int code;
    private String msg;
    private GiftGivingInfo data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public GiftGivingInfo getData() {
        return data;
    }

}

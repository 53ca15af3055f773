package com.ixneren.reader.thirdpay.entity;

import java.io.Serializable;

/**
 * Server answer {code, msg, data} of an order request.
 */
public class BasePayInfo implements Serializable {

    private int code;
    private String msg;
    private PayInfo data;

    public int getCode() {
        return code;
    }

    public PayInfo getData() {
        return data;
    }
}

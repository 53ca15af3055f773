package com.ixneren.reader.thirdpay.entity;

import java.io.Serializable;

/**
 * Server answer {code, info, data} of an order check; info "SUCCESS" means paid.
 */
public class BasePayVerifyInfo implements Serializable {

    private int code;
    private String info;
    private VerifyInfo data;

    public int getCode() {
        return code;
    }

    public String getInfo() {
        return info;
    }

    public VerifyInfo getData() {
        return data;
    }
}

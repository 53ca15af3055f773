package com.ixneren.reader.thirdpay.entity;

import java.io.Serializable;

/**
 * Server answer {code, msg, data} of a package sign request.
 */
public class BaseSignInfo implements Serializable {

    private int code;
    private String msg;
    private SignInfo data;

    public int getCode() {
        return code;
    }

    public SignInfo getData() {
        return data;
    }
}

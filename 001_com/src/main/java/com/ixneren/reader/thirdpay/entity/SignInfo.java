package com.ixneren.reader.thirdpay.entity;

import java.io.Serializable;

/**
 * A signed Alipay order string of a VIP package and the order id to verify afterwards.
 */
public class SignInfo implements Serializable {

    private String orderId;
    private String sign;

    public String getOrderId() {
        return orderId;
    }

    public String getSign() {
        return sign;
    }
}

package com.ixneren.reader.thirdpay.entity;

import java.io.Serializable;

/**
 * The verified order the server confirms as paid. Its content is handed to the paying screen.
 */
public class VerifyInfo implements Serializable {

    private String orderId;

    public String getOrderId() {
        return orderId;
    }
}

package com.ixneren.reader.thirdpay.entity;

import java.io.Serializable;

/**
 * A payment order from the server: errorCode 1 means the order may be paid; the Alipay wap
 * address or the WeChat pay request data, and the order id to verify afterwards.
 */
public class PayInfo implements Serializable {

    private int errorCode;
    private String orderId;
    private String wapUrl;
    private WXPayInfo wxResultData;

    public int getErrorCode() {
        return errorCode;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getWapUrl() {
        return wapUrl;
    }

    public WXPayInfo getWxResultData() {
        return wxResultData;
    }
}

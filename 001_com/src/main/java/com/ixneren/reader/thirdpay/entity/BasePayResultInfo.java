package com.ixneren.reader.thirdpay.entity;

import java.io.Serializable;

/**
 * The "result" text of an Alipay payment, read as JSON.
 */
public class BasePayResultInfo implements Serializable {

    private PayResultInfo alipay_trade_app_pay_response;

    public PayResultInfo getAlipay_trade_app_pay_response() {
        return alipay_trade_app_pay_response;
    }
}

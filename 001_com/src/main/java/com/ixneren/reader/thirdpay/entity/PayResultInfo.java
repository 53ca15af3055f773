package com.ixneren.reader.thirdpay.entity;

import java.io.Serializable;

/**
 * Alipay's own account of an app payment (its "alipay_trade_app_pay_response").
 */
public class PayResultInfo implements Serializable {

    private String code;
    private String msg;
    private String out_trade_no;
    private String trade_no;
    private String total_amount;
}

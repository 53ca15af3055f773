package com.ixneren.reader.thirdpay;

/**
 * How an order is paid: VIP orders by Alipay or WeChat, gifts by Alipay or WeChat.
 */
public enum PayType {
    ALI_PAY,
    WX_PAY,
    ALI_PAY_GIFT,
    WX_PAY_GIFT
}

package com.ixneren.reader.thirdpay.mvp.contract;

import com.ixneren.reader.thirdpay.entity.PayInfo;
import com.ixneren.reader.thirdpay.entity.VerifyInfo;

/**
 * WeChat VIP orders and the check of their payment.
 */
public interface WXPayContract {

    interface WXPayView {
        void onPayInfo(PayInfo info);

        void onOrderFailed();

        void onVerifySuccess(VerifyInfo info);

        void onVerifyFailed();
    }

    interface Presenter {
        void createOrder(int price, int vipId, int orderSource);

        void verifyOrder(String orderId);
    }
}

package com.ixneren.reader.thirdpay.mvp.contract;

import com.ixneren.reader.thirdpay.entity.PayInfo;
import com.ixneren.reader.thirdpay.entity.SignInfo;
import com.ixneren.reader.thirdpay.entity.VerifyInfo;

/**
 * Alipay VIP orders: a single order, a signed package order, and the check of the payment.
 */
public interface PayContract {

    interface PayView {
        void onPayInfo(PayInfo info);

        void onOrderFailed();

        void onSignInfo(SignInfo info);

        void onSignFailed(int errorCode);

        void onVerifySuccess(VerifyInfo info);

        void onVerifyFailed();
    }

    interface Presenter {
        void createOrder(int price, int vipId, int orderSource);

        void requestSign(int configId);

        void verifyOrder(String orderId);
    }
}

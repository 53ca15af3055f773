package com.ixneren.reader.thirdpay.mvp.contract;

import com.ixneren.reader.index.entity.GiftGivingInfo;
import com.ixneren.reader.thirdpay.entity.PayInfo;

/**
 * Gift orders (Alipay payPlatform 1, WeChat 2) and the check of their payment.
 */
public interface GiftPayContract {

    interface GiftPayView {
        void onPayInfo(PayInfo info);

        void onPayFailed();

        void onVerifySuccess(GiftGivingInfo info);

        void onVerifyFailed();
    }

    interface Presenter {
        void createOrder(String bookId, int goodsCount, int goodsId, int goodsPrice, int payPlatform);

        void verifyOrder(String orderId);
    }
}

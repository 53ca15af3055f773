package com.ixneren.reader.thirdpay;

import com.ixneren.reader.index.entity.GiftGivingInfo;

/**
 * A way to pay for a gift to a book's author: it creates the order, has it paid and checks the
 * payment with the server.
 */
public interface GiftPayService {

    interface GiftPayCallback {
        void onPayResult(String orderId);

        void onNotInstall();

        void onCancel();

        void onPayError();
    }

    interface GiftVerifyCallback {
        void onVerifySuccess(GiftGivingInfo givingInfo);

        void onVerifyError();
    }

    /** The paying screen. */
    interface GiftPayUiListener {
        void showPayLoading();

        void onToPaySuccess(GiftGivingInfo givingInfo);

        void onToPayError();

        void onPayCancel();

        void unInstallClient();
    }

    void payGift(String receiverId, int giftId, int giftCount, int givingPrice, GiftPayCallback callback);

    void verifyGiftOrder(String orderId, GiftVerifyCallback callback);
}

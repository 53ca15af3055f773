package com.ixneren.reader.thirdpay;

import com.ixneren.reader.thirdpay.entity.VerifyInfo;

/**
 * A way to pay for VIP: it creates the order, has it paid and checks the payment with the server.
 */
public interface PayService {

    /** Hears how the payment of an order went. */
    interface PayCallback {
        void onPayResult(String orderId);

        void onNotInstall();

        void onCancel();

        void onPayError();
    }

    /** Hears whether the server confirmed the payment. */
    interface VerifyCallback {
        void onVerifySuccess(VerifyInfo verifyInfo);

        void onVerifyError();
    }

    /** The paying screen. */
    interface PayUiListener {
        void showPayLoading();

        void onToPaySuccess(VerifyInfo verifyInfo);

        void onToPayError();

        void onPayCancel();

        void unInstallClient();
    }

    void createPayOrder(int amount, int productId, int sourceCode, PayCallback callback);

    /** Orders a VIP package; a way of paying that sells no packages reports a pay error. */
    default void createPackageOrder(int packageId, PayCallback callback) {
        callback.onPayError();
    }

    void verifyPayOrder(String orderId, VerifyCallback callback);
}

/*
 * Turns the verification result of a regular or package order into the UI outcome: a VerifyInfo
 * goes to onToPaySuccess and a failure goes to onToPayError.
 */
package com.ixneren.reader.thirdpay;

import com.ixneren.reader.thirdpay.entity.VerifyInfo;

final class PayVerifyAdapter implements PayService.VerifyCallback {
    final PayService.PayUiListener uiListener;

    PayVerifyAdapter(PayService.PayUiListener uiListener) {
        this.uiListener = uiListener;
    }

    @Override
    public void onVerifySuccess(VerifyInfo verifyInfo) {
        uiListener.onToPaySuccess(verifyInfo);
    }

    @Override
    public void onVerifyError() {
        uiListener.onToPayError();
    }
}

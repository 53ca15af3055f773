/*
 * Handles the outcome of an amount-based order started by launchPay, with the same mapping as
 * PackagePayCallback. An order id goes on to verifyPay, and the other events go straight to the UI
 * listener.
 */
package com.ixneren.reader.thirdpay;

final class PayResultCallback implements PayService.PayCallback {
    final PayService payService;
    final PayService.PayUiListener uiListener;

    PayResultCallback(PayService payService, PayService.PayUiListener uiListener) {
        this.payService = payService;
        this.uiListener = uiListener;
    }

    @Override
    public void onPayResult(String orderId) {
        PayLauncher.verifyPay(payService, orderId, uiListener);
    }

    @Override
    public void onNotInstall() {
        uiListener.unInstallClient();
    }

    @Override
    public void onCancel() {
        uiListener.onPayCancel();
    }

    @Override
    public void onPayError() {
        uiListener.onToPayError();
    }
}

/*
 * Handles the outcome of a package payment. A completed payment's order id goes to
 * PayLauncher.verifyPay, so the UI learns of success only through the later verification.
 * Not-installed, cancel and error map directly to UI listener calls.
 */
package com.ixneren.reader.thirdpay;

final class PackagePayCallback implements PayService.PayCallback {
    final PayService payService;
    final PayService.PayUiListener uiListener;

    PackagePayCallback(PayService payService, PayService.PayUiListener uiListener) {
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

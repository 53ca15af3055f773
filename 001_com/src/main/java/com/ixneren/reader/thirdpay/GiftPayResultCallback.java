/*
 * Adapts gift payment events for the UI. A finished payment is not reported as success directly:
 * its order id first goes to verification through PayLauncher.verifyGiftPay. Not-installed, cancel
 * and error go straight to the matching UI callbacks.
 */
package com.ixneren.reader.thirdpay;

final class GiftPayResultCallback implements GiftPayService.GiftPayCallback {
    final GiftPayService giftService;
    final GiftPayService.GiftPayUiListener uiListener;

    GiftPayResultCallback(GiftPayService giftService, GiftPayService.GiftPayUiListener uiListener) {
        this.giftService = giftService;
        this.uiListener = uiListener;
    }

    @Override
    public void onPayResult(String orderId) {
        PayLauncher.verifyGiftPay(giftService, orderId, uiListener);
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

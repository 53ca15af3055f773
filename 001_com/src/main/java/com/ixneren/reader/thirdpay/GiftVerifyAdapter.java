/*
 * Ends the gift flow by passing the verification outcome to the UI: a verified GiftGivingInfo
 * becomes onToPaySuccess, and a failed verification becomes onToPayError.
 */
package com.ixneren.reader.thirdpay;

import com.ixneren.reader.index.entity.GiftGivingInfo;

final class GiftVerifyAdapter implements GiftPayService.GiftVerifyCallback {
    final GiftPayService.GiftPayUiListener uiListener;

    GiftVerifyAdapter(GiftPayService.GiftPayUiListener uiListener) {
        this.uiListener = uiListener;
    }

    @Override
    public void onVerifySuccess(GiftGivingInfo givingInfo) {
        uiListener.onToPaySuccess(givingInfo);
    }

    @Override
    public void onVerifyError() {
        uiListener.onToPayError();
    }
}

/*
 * Reports a sign-based Alipay payment to the provider's callback. Success sends the order id from
 * SignInfo on to verification. Cancel and every failure code alike show the cancel toast and call
 * onPayError, never onCancel. STATUS_ING matches no case.
 */
package com.ixneren.reader.thirdpay.impl;

import com.ixneren.reader.thirdpay.AliPayManager;
import com.ixneren.reader.thirdpay.entity.PayResultInfo;
import com.ixneren.reader.thirdpay.entity.SignInfo;
import com.ixneren.reader.ui.util.ToastHelper;
import com.sellaro.iaashow.R;

class SignAliPayListener implements AliPayManager.IAliPayManager {

    final AliPayProvider provider;

    final SignInfo info;

    SignAliPayListener(AliPayProvider provider, SignInfo info) {
        this.provider = provider;
        this.info = info;
    }

    @Override
    public void onPayResult(AliPayCode code, PayResultInfo resultInfo) {
        switch (code) {
            case STATUS_OK:
                if (provider.listener != null) {
                    // Uses the orderId that AliPayProvider.onSignInfo required to be non-empty
                    // before starting the payment.
                    provider.listener.onPayResult(info.getOrderId());
                }
                break;
            case STATUS_CANCEL:
            case STATUS_FAIL:
            case STATUS_PARAM_FAIL:
            case STATUS_UNKNOWN:
                ToastHelper.showShort(provider.activity.getString(R.string.txt_cancel_pay));
                if (provider.listener != null) {
                    provider.listener.onPayError();
                }
                break;
        }
    }
}

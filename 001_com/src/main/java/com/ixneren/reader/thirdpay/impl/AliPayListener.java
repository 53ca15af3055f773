/*
 * Maps the result of a wap Alipay order onto the provider's PayCallback. STATUS_OK passes the
 * order id on for verification. Cancel shows the cancel toast and calls onCancel, and the three
 * failure codes call onPayError. STATUS_ING matches no case, so the callback hears nothing for it.
 */
package com.ixneren.reader.thirdpay.impl;

import com.ixneren.reader.thirdpay.AliPayManager;
import com.ixneren.reader.thirdpay.entity.PayInfo;
import com.ixneren.reader.thirdpay.entity.PayResultInfo;
import com.ixneren.reader.ui.util.ToastHelper;
import com.sellaro.iaashow.R;

class AliPayListener implements AliPayManager.IAliPayManager {

    final AliPayProvider provider;

    final PayInfo info;

    AliPayListener(AliPayProvider provider, PayInfo info) {
        this.provider = provider;
        this.info = info;
    }

    @Override
    public void onPayResult(AliPayCode code, PayResultInfo resultInfo) {
        switch (code) {
            case STATUS_OK:
                if (provider.listener != null) {
                    // The order id comes from the PayInfo the order was created with, not from
                    // resultInfo.
                    provider.listener.onPayResult(info.getOrderId());
                }
                break;
            case STATUS_CANCEL:
                ToastHelper.showShort(provider.activity.getString(R.string.txt_cancel_pay));
                if (provider.listener != null) {
                    provider.listener.onCancel();
                }
                break;
            case STATUS_FAIL:
            case STATUS_PARAM_FAIL:
            case STATUS_UNKNOWN:
                if (provider.listener != null) {
                    provider.listener.onPayError();
                }
                break;
        }
    }
}

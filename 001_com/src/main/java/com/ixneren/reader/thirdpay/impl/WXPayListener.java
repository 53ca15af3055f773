/*
 * Maps WXPayManager result codes onto the WXPayImpl provider's callback. OK forwards the order id
 * from PayInfo for verification, and NOT_INSTALL calls onNotInstall. CANCEL shows the cancel toast
 * and then calls onCancel, and ERR_COMM calls onPayError. Any other code matches no case and is
 * dropped.
 */
package com.ixneren.reader.thirdpay.impl;

import com.ixneren.reader.thirdpay.WXPayManager;
import com.ixneren.reader.thirdpay.entity.PayInfo;
import com.ixneren.reader.ui.util.ToastHelper;
import com.sellaro.iaashow.R;

class WXPayListener implements WXPayManager.IWXPayManager {

    final WXPayImpl provider;

    final PayInfo info;

    WXPayListener(WXPayImpl provider, PayInfo info) {
        this.provider = provider;
        this.info = info;
    }

    @Override
    public void onPayResult(WXPayCode code) {
        switch (code) {
            case OK:
                if (provider.callback != null) {
                    provider.callback.onPayResult(info.getOrderId());
                }
                break;
            // Unlike the Alipay listeners here, this path reports a missing client through
            // onNotInstall.
            case NOT_INSTALL:
                if (provider.callback != null) {
                    provider.callback.onNotInstall();
                }
                break;
            case CANCEL:
                ToastHelper.showShort(provider.activity.getString(R.string.txt_cancel_pay));
                if (provider.callback != null) {
                    provider.callback.onCancel();
                }
                break;
            case ERR_COMM:
                if (provider.callback != null) {
                    provider.callback.onPayError();
                }
                break;
        }
    }
}

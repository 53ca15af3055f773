/*
 * Maps the WeChat payment result for one order onto the owning AliPayImpl's current callback,
 * passing on success the order id kept from the PayInfo.
 */
package com.ixneren.reader.thirdpay.impl;

import com.ixneren.reader.thirdpay.WXPayManager;
import com.ixneren.reader.thirdpay.entity.PayInfo;
import com.ixneren.reader.ui.util.ToastHelper;
import com.sellaro.iaashow.R;

class PayResultHandler implements WXPayManager.IWXPayManager {

    final AliPayImpl owner;
    final PayInfo payInfo;

    PayResultHandler(AliPayImpl owner, PayInfo payInfo) {
        this.owner = owner;
        this.payInfo = payInfo;
    }

    @Override
    public void onPayResult(WXPayCode code) {
        switch (code) {
            case OK:
                if (owner.callback != null) {
                    owner.callback.onPayResult(payInfo.getOrderId());
                }
                break;
            case ERR_COMM:
                if (owner.callback != null) {
                    owner.callback.onPayError();
                }
                break;
            case NOT_INSTALL:
                if (owner.callback != null) {
                    owner.callback.onNotInstall();
                }
                break;
            case CANCEL:
                // The toast is shown even when no callback is set, and it uses owner.activity,
                // which onPayInfo checked was non-null before creating this handler.
                ToastHelper.showShort(owner.activity.getString(R.string.txt_cancel_pay));
                if (owner.callback != null) {
                    owner.callback.onCancel();
                }
                break;
            // Any other code is ignored, so the callback gets no result for it.
            default:
                break;
        }
    }
}

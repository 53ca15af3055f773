/*
 * Alipay provider that serves PayService calls and also acts as the view for AliPayPresenter.
 * createPayOrder and createPackageOrder store the caller's PayCallback and ask the presenter for
 * an order or a sign. onPayInfo and onSignInfo then start AliPayManager with a listener that
 * reports back through that same callback. verifyPayOrder hands polling to the shared
 * VerifyPayOrder, and onVerifySuccess and onVerifyFailed feed its onVerifyResult.
 */
package com.ixneren.reader.thirdpay.impl;

import android.app.Activity;
import android.text.TextUtils;

import com.ixneren.reader.thirdpay.AliPayManager;
import com.ixneren.reader.thirdpay.PayService;
import com.ixneren.reader.thirdpay.VerifyPayOrder;
import com.ixneren.reader.thirdpay.mvp.contract.PayContract;
import com.ixneren.reader.thirdpay.entity.PayInfo;
import com.ixneren.reader.thirdpay.entity.SignInfo;
import com.ixneren.reader.thirdpay.entity.VerifyInfo;
import com.ixneren.reader.thirdpay.mvp.presenter.AliPayPresenter;
import com.ixneren.reader.ui.util.ToastHelper;
import com.sellaro.iaashow.R;

public class AliPayProvider implements PayService, PayContract.PayView {

    private AliPayPresenter presenter;

    Activity activity;
    /**
     * Holds the callback of the latest create call; package-private access lets AliPayListener and
     * SignAliPayListener report through it.
     */
    PayCallback listener;

    public AliPayProvider(Activity activity) {
        this.activity = activity;
        this.presenter = new AliPayPresenter(this);
    }

    @Override
    public void createPayOrder(int amount, int productId, int sourceCode, PayCallback callback) {
        this.listener = callback;
        presenter.createOrder(amount, productId, sourceCode);
    }

    @Override
    public void createPackageOrder(int packageId, PayCallback callback) {
        this.listener = callback;
        presenter.requestSign(packageId);
    }

    @Override
    public void verifyPayOrder(final String orderId, final VerifyCallback listener) {
        // The verifier is a shared instance, so this replaces the listener of any verification
        // already running; each poll requests the same orderId from the presenter again.
        VerifyPayOrder.getInstance().startVerify(new VerifyPayOrder.IVerifyPayOrder<VerifyInfo>() {

            @Override
            public void onVerifyPayOrder() {
                presenter.verifyOrder(orderId);
            }

            @Override
            public void onError() {
                listener.onVerifyError();
            }

            @Override
            public void onSuccess(VerifyInfo info) {
                listener.onVerifySuccess(info);
            }
        });
    }

    @Override
    public void onPayInfo(PayInfo info) {
        if (info == null || activity == null) {
            if (listener != null) {
                listener.onPayError();
            }
            return;
        }
        // Only errorCode 1 goes on to the wap payment; any other value reports onPayError.
        if (info.getErrorCode() == 1) {
            AliPayManager.getInstance().payWap(activity, info.getWapUrl(), new AliPayListener(this, info));
        } else {
            if (listener != null) {
                listener.onPayError();
            }
        }
    }

    @Override
    public void onSignInfo(SignInfo info) {
        // Both orderId and sign must be non-empty: the sign starts the payment, and the orderId is
        // what SignAliPayListener later sends to verification.
        if (info == null || TextUtils.isEmpty(info.getOrderId()) || TextUtils.isEmpty(info.getSign()) || activity == null) {
            if (listener != null) {
                listener.onPayError();
            }
            return;
        }
        AliPayManager.getInstance().paySign(activity, info.getSign(), new SignAliPayListener(this, info));
    }

    @Override
    public void onSignFailed(int errorCode) {
        // Error code 3003 adds a specific toast before the usual onPayError; every sign failure
        // still reports the error.
        if (errorCode == 3003) {
            ToastHelper.showShort(activity.getString(R.string.txt_has_buy_vip_package));
        }
        if (listener != null) {
            listener.onPayError();
        }
    }

    @Override
    public void onVerifySuccess(VerifyInfo info) {
        VerifyPayOrder.getInstance().onVerifyResult(true, info);
    }

    @Override
    public void onOrderFailed() {
        if (listener != null) {
            listener.onPayError();
        }
    }

    @Override
    public void onVerifyFailed() {
        VerifyPayOrder.getInstance().onVerifyResult(false, null);
    }
}

/*
 * Drives a VIP purchase through the WeChat open SDK. createPayOrder stores the caller's callback
 * and asks WXPayPresenter for an order. The presenter answers through onPayInfo or onOrderFailed,
 * and onPayInfo turns the order data into a PayReq and hands it to WXPayManager with a
 * PayResultHandler, which reports the outcome through the stored callback. Verification is
 * separate: verifyPayOrder registers a listener with the VerifyPayOrder singleton, which asks the
 * presenter to verify, and the answer arrives in onVerifySuccess or onVerifyFailed and is
 * forwarded to that singleton.
 */
package com.ixneren.reader.thirdpay.impl;

import android.app.Activity;

import com.ixneren.reader.thirdpay.PayService;
import com.ixneren.reader.thirdpay.VerifyPayOrder;
import com.ixneren.reader.thirdpay.WXPayManager;
import com.ixneren.reader.thirdpay.entity.PayInfo;
import com.ixneren.reader.thirdpay.entity.VerifyInfo;
import com.ixneren.reader.thirdpay.entity.WXPayInfo;
import com.ixneren.reader.thirdpay.mvp.contract.WXPayContract;
import com.ixneren.reader.thirdpay.mvp.presenter.WXPayPresenter;
import com.tencent.mm.opensdk.modelpay.PayReq;

public class AliPayImpl implements PayService, WXPayContract.WXPayView {

    /**
     * Package-private so PayResultHandler can read it for the cancel toast.
     */
    Activity activity;
    /**
     * Replaced on every createPayOrder call, and PayResultHandler reads it only when the result
     * arrives, so results always go to the most recently set callback.
     */
    PayCallback callback;
    private WXPayPresenter presenter;

    public AliPayImpl(Activity activity) {
        this.activity = activity;
        presenter = new WXPayPresenter(this);
    }

    /**
     * Copies the six signing fields unchanged; returns null when the order data has no WeChat
     * part, which onPayInfo treats as a failure.
     */
    private PayReq toPayReq(WXPayInfo info) {
        if (info != null) {
            PayReq req = new PayReq();
            req.appId = info.getAppid();
            req.partnerId = info.getPartnerid();
            req.prepayId = info.getPrepayid();
            req.nonceStr = info.getNoncestr();
            req.timeStamp = info.getTimestamp();
            req.sign = info.getSign();
            return req;
        }
        return null;
    }

    @Override
    public void onPayInfo(PayInfo data) {
        // Only an error code of 1 counts as a payable order; a null response or a null activity
        // also ends in onPayError.
        if (data == null || activity == null || data.getErrorCode() != 1) {
            if (callback != null) {
                callback.onPayError();
            }
            return;
        }

        PayReq req = toPayReq(data.getWxResultData());
        if (req == null) {
            if (callback != null) {
                callback.onPayError();
            }
            return;
        }
        // The handler keeps data so that a successful payment can report its order id.
        WXPayManager.getInstance().pay(req, new PayResultHandler(this, data));
    }

    @Override
    public void onOrderFailed() {
        if (callback != null) {
            callback.onPayError();
        }
    }

    @Override
    public void onVerifySuccess(VerifyInfo data) {
        VerifyPayOrder.getInstance().onVerifyResult(true, data);
    }

    @Override
    public void onVerifyFailed() {
        VerifyPayOrder.getInstance().onVerifyResult(false, null);
    }

    @Override
    public void createPayOrder(int price, int vipId, int orderSource, PayCallback callback) {
        this.callback = callback;
        presenter.createOrder(price, vipId, orderSource);
    }

    @Override
    public void verifyPayOrder(final String orderId, final VerifyCallback listener) {

        // The listener lets VerifyPayOrder decide when to send the verify request through
        // onVerifyPayOrder, and it receives the result that onVerifySuccess or onVerifyFailed
        // passes to the singleton.
        VerifyPayOrder.getInstance().startVerify(new VerifyPayOrder.IVerifyPayOrder<VerifyInfo>() {
            @Override
            public void onVerifyPayOrder() {
                presenter.verifyOrder(orderId);
            }

            @Override
            public void onSuccess(VerifyInfo info) {
                listener.onVerifySuccess(info);
            }

            @Override
            public void onError() {
                listener.onVerifyError();
            }
        });
    }

    @Override
    public void createPackageOrder(int vipId, PayCallback callback) {
    }

}

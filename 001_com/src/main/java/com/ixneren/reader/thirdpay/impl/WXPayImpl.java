/*
 * Pays for a gift to a book through the same WeChat steps as the VIP flow. payGift stores the
 * callback and has GiftPayPresenter create an order, and the presenter answers through onPayInfo
 * or onPayFailed. onPayInfo builds a PayReq and passes it to WXPayManager with a WXPayListener.
 * Verification goes through the VerifyPayOrder singleton, which triggers presenter.verifyOrder and
 * receives the GiftGivingInfo result that onVerifySuccess or onVerifyFailed forwards.
 */
package com.ixneren.reader.thirdpay.impl;

import android.app.Activity;

import com.ixneren.reader.index.entity.GiftGivingInfo;
import com.ixneren.reader.thirdpay.GiftPayService;
import com.ixneren.reader.thirdpay.VerifyPayOrder;
import com.ixneren.reader.thirdpay.WXPayManager;
import com.ixneren.reader.thirdpay.entity.PayInfo;
import com.ixneren.reader.thirdpay.entity.WXPayInfo;
import com.ixneren.reader.thirdpay.mvp.contract.GiftPayContract;
import com.ixneren.reader.thirdpay.mvp.presenter.GiftPayPresenter;
import com.tencent.mm.opensdk.modelpay.PayReq;

public class WXPayImpl implements GiftPayService, GiftPayContract.GiftPayView {

    Activity activity;
    /**
     * Set by payGift and replaced on each call; every use checks it for null.
     */
    GiftPayCallback callback;
    private GiftPayPresenter presenter;


    public WXPayImpl(Activity activity) {
        this.activity = activity;
        presenter = new GiftPayPresenter(this);
    }

    /**
     * Returns null when the order data has no WeChat part; otherwise the six fields are copied
     * unchanged.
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
        // An error code other than 1, a null response or a null activity all end in onPayError,
        // provided a callback is set.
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
        WXPayManager.getInstance().pay(req, new WXPayListener(this, data));
    }

    @Override
    public void onPayFailed() {
        // Order creation failure is not forwarded to the callback.
    }

    @Override
    public void onVerifySuccess(GiftGivingInfo data) {
        VerifyPayOrder.getInstance().onVerifyResult(true, data);
    }

    @Override
    public void onVerifyFailed() {
        VerifyPayOrder.getInstance().onVerifyResult(false, null);
    }

    @Override
    public void payGift(String bookId, int goodsId, int goodsCount, int goodsPrice, GiftPayCallback callback) {
        this.callback = callback;
        // The presenter takes goodsCount before goodsId, which is the reverse of this method's
        // parameter order.
        presenter.createOrder(bookId, goodsCount, goodsId, goodsPrice, 2);
    }

    @Override
    public void verifyGiftOrder(final String orderId, final GiftVerifyCallback listener) {

        // Typed to GiftGivingInfo so onSuccess receives the same object that onVerifySuccess
        // passes to VerifyPayOrder.
        VerifyPayOrder.getInstance().startVerify(new VerifyPayOrder.IVerifyPayOrder<GiftGivingInfo>() {
            @Override
            public void onVerifyPayOrder() {
                presenter.verifyOrder(orderId);
            }

            @Override
            public void onSuccess(GiftGivingInfo info) {
                listener.onVerifySuccess(info);
            }

            @Override
            public void onError() {
                listener.onVerifyError();
            }
        });
    }
}

/*
 * Gift-payment counterpart of AliPayProvider, acting as the view of GiftPayPresenter. payGift
 * stores the GiftPayCallback and asks the presenter to create the order. onPayInfo then starts the
 * wap payment through AliPayManager with a GiftAliPayListener. verifyGiftOrder polls through the
 * shared VerifyPayOrder, which onVerifySuccess and onVerifyFailed feed. Unlike the regular
 * provider, there is no sign path.
 */
package com.ixneren.reader.thirdpay.impl;

import android.app.Activity;

import com.ixneren.reader.index.entity.GiftGivingInfo;
import com.ixneren.reader.thirdpay.AliPayManager;
import com.ixneren.reader.thirdpay.GiftPayService;
import com.ixneren.reader.thirdpay.VerifyPayOrder;
import com.ixneren.reader.thirdpay.mvp.contract.GiftPayContract;
import com.ixneren.reader.thirdpay.entity.PayInfo;
import com.ixneren.reader.thirdpay.mvp.presenter.GiftPayPresenter;

public class GiftAliPayProvider implements GiftPayService, GiftPayContract.GiftPayView {

    private GiftPayPresenter presenter;

    Activity activity;
    /**
     * GiftAliPayListener reads this field directly; each payGift call replaces it.
     */
    GiftPayCallback listener;

    public GiftAliPayProvider(Activity activity) {
        this.activity = activity;
        this.presenter = new GiftPayPresenter(this);
    }

    @Override
    public void payGift(String receiverId, int giftId, int giftCount, int givingPrice, GiftPayCallback callback) {
        this.listener = callback;
        presenter.createOrder(receiverId, giftCount, giftId, givingPrice, 1);
    }

    @Override
    public void verifyGiftOrder(final String orderId, final GiftVerifyCallback listener) {
        // Typed to GiftGivingInfo, so onVerifySuccess must pass that type through onVerifyResult;
        // starting here replaces the listener of any running verification.
        VerifyPayOrder.getInstance().startVerify(new VerifyPayOrder.IVerifyPayOrder<GiftGivingInfo>() {

            @Override
            public void onVerifyPayOrder() {
                presenter.verifyOrder(orderId);
            }

            @Override
            public void onError() {
                listener.onVerifyError();
            }

            @Override
            public void onSuccess(GiftGivingInfo info) {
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
        // Only errorCode 1 goes on to pay; any other value reports onPayError.
        if (info.getErrorCode() == 1) {
            AliPayManager.getInstance().payWap(activity, info.getWapUrl(), new GiftAliPayListener(this, info));
        } else {
            if (listener != null) {
                listener.onPayError();
            }
        }
    }

    @Override
    public void onPayFailed() {
        if (listener != null) {
            listener.onPayError();
        }
    }

    @Override
    public void onVerifySuccess(GiftGivingInfo info) {
        VerifyPayOrder.getInstance().onVerifyResult(true, info);
    }

    @Override
    public void onVerifyFailed() {
        // Each failure either schedules another poll or, once the retry limit is reached, ends in
        // listener.onVerifyError.
        VerifyPayOrder.getInstance().onVerifyResult(false, null);
    }
}

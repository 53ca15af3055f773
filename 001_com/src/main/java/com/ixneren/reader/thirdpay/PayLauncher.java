/*
 * Entry points that start a top-up, package or gift payment and chain its callbacks. Each launch
 * method checks its input, gets a provider for the pay type from PayProviderFactory, shows loading
 * and starts the order with a callback object. When the provider reports an order id, that
 * callback calls verifyPay or verifyGiftPay. A verify adapter then tells the UI whether the
 * payment succeeded or failed.
 */
package com.ixneren.reader.thirdpay;

import android.app.Activity;

import com.ixneren.reader.ui.util.ToastHelper;

public class PayLauncher {

    /**
     * Called by PayResultCallback and PackagePayCallback once payment returns an order id; the
     * outcome reaches uiListener through PayVerifyAdapter.
     */
    static void verifyPay(PayService payService, String orderId, final PayService.PayUiListener uiListener) {
        payService.verifyPayOrder(orderId, new PayVerifyAdapter(uiListener));
    }

    static void verifyGiftPay(GiftPayService giftService, String orderId, final GiftPayService.GiftPayUiListener uiListener) {
        giftService.verifyGiftOrder(orderId, new GiftVerifyAdapter(uiListener));
    }

    public static void launchPay(Activity activity, int amount, int productId, PayType payType, PaySource source,
                                 PayService.PayUiListener uiListener) {
        // A null activity or a non-positive amount, for example 0, fails at once with a toast and
        // onToPayError, before any provider is requested.
        if (activity == null || amount <= 0) {
            ToastHelper.showShort("金额有误,请稍后再试!");
            uiListener.onToPayError();
            return;
        }
        PayService payService = PayProviderFactory.getInstance(activity).getPayProvider(payType);
        if (payService != null) {
            uiListener.showPayLoading();
            payService.createPayOrder(amount, productId, source.getPaySource(), new PayResultCallback(payService, uiListener));
        } else {
            // With no provider for this type, the error is reported without a toast and without
            // showing loading.
            uiListener.onToPayError();
        }
    }

    public static void launchPackagePay(Activity activity, int packageId, PayType payType, PayService.PayUiListener uiListener) {
        if (activity == null || packageId <= 0) {
            ToastHelper.showShort("套餐有误,请稍后再试!");
            uiListener.onToPayError();
            return;
        }
        PayService payService = PayProviderFactory.getInstance(activity).getPayProvider(payType);
        if (payService != null) {
            uiListener.showPayLoading();
            payService.createPackageOrder(packageId, new PackagePayCallback(payService, uiListener));
        } else {
            uiListener.onToPayError();
        }
    }

    public static void launchGiftPay(Activity activity, String receiverId, int giftId, int giftNum, int givingPrice, PayType payType, GiftPayService.GiftPayUiListener uiListener) {
        // Only givingPrice is range-checked here; receiverId, giftId and giftNum are passed to the
        // provider as given.
        if (activity == null || givingPrice <= 0) {
            ToastHelper.showShort("金额有误,请稍后再试!");
            uiListener.onToPayError();
            return;
        }
        GiftPayService payService = PayProviderFactory.getInstance(activity).getGiftProvider(payType);
        if (payService != null) {
            uiListener.showPayLoading();
            payService.payGift(receiverId, giftId, giftNum, givingPrice, new GiftPayResultCallback(payService, uiListener));
        } else {
            uiListener.onToPayError();
        }
    }
}

package com.ixneren.reader.ui.view;

import android.os.Message;

import com.ixneren.reader.thirdpay.PayService;
import com.ixneren.reader.thirdpay.entity.VerifyInfo;
import com.ixneren.reader.ui.util.ToastHelper;
import com.ixneren.reader.util.MessageCenter;

/**
 * How a payment started by a web page (StartNewWebActivity.ongoPayment) went: a confirmed order
 * reloads the VIP page for the account (message 1554), anything else leaves the page as it was and
 * says why; the providers already toast a cancelled payment.
 */
class WebPayListener implements PayService.PayUiListener {
    final StartNewWebActivity activity;
    final String title;

    WebPayListener(StartNewWebActivity activity, String title) {
        this.activity = activity;
        this.title = title;
    }

    @Override
    public void showPayLoading() {
        ToastHelper.showShort("正在支付：" + title);
    }

    @Override
    public void onToPaySuccess(VerifyInfo verifyInfo) {
        ToastHelper.showShort("支付成功");
        Message message = Message.obtain();
        message.what = 1554;
        MessageCenter.sendMessage(message);
    }

    @Override
    public void onToPayError() {
        activity.refreshWebView();
    }

    @Override
    public void onPayCancel() {
        activity.refreshWebView();
    }

    @Override
    public void unInstallClient() {
        ToastHelper.showShort("请先安装微信");
    }
}

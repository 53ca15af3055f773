package com.ixneren.reader.thirdpay;

import android.app.Activity;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;

import java.util.HashMap;
import java.util.Map;

/**
 * Pays an Alipay wap (H5) order: Alipay turns the wap address into its order string, which is
 * paid like a signed order; the answer map goes to the manager's handler. An address Alipay
 * cannot read answers "4000" (order failed).
 */
class AliPayWapTask implements Runnable {
    final AliPayManager manager;
    final Activity activity;
    final String wapUrl;

    AliPayWapTask(AliPayManager manager, Activity activity, String wapUrl) {
        this.manager = manager;
        this.activity = activity;
        this.wapUrl = wapUrl;
    }

    @Override
    public void run() {
        PayTask task = new PayTask(activity);
        String orderInfo = task.fetchOrderInfoFromH5PayUrl(wapUrl);
        Map<String, String> result;
        if (TextUtils.isEmpty(orderInfo)) {
            result = new HashMap<>();
            result.put("resultStatus", "4000");
            result.put("result", "{}");
        } else {
            result = task.payV2(orderInfo, true);
        }
        Message msg = Message.obtain();
        msg.obj = result;
        manager.handler.sendMessage(msg);
    }
}

package com.ixneren.reader.thirdpay;

import android.app.Activity;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * Pays a signed Alipay order string (off the main thread) and posts Alipay's answer map
 * (resultStatus, result) to the manager's handler.
 */
class AliPaySignTask implements Runnable {
    final AliPayManager manager;
    final Activity activity;
    final String sign;

    AliPaySignTask(AliPayManager manager, Activity activity, String sign) {
        this.manager = manager;
        this.activity = activity;
        this.sign = sign;
    }

    @Override
    public void run() {
        Map<String, String> result = new PayTask(activity).payV2(sign, true);
        Message msg = Message.obtain();
        msg.obj = result;
        manager.handler.sendMessage(msg);
    }
}

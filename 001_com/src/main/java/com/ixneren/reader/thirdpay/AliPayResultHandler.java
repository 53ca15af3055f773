/*
 * Receives Alipay result messages on the main thread and hands the map's resultStatus and result
 * strings to the manager's dispatchResult.
 */
package com.ixneren.reader.thirdpay;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.Map;

class AliPayResultHandler extends Handler {

    final AliPayManager manager;

    AliPayResultHandler(AliPayManager manager) {
        super(Looper.getMainLooper());
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        // msg.obj must be a Map with String values under these two keys, or the casts fail.
        Map map = (Map) msg.obj;
        String resultStatus = (String) map.get("resultStatus");
        String result = (String) map.get("result");
        manager.dispatchResult(resultStatus, result);
    }
}

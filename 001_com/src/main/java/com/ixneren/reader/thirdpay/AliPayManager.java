/*
 * Runs an Alipay payment from either a wap URL or a sign string on a new background thread, then
 * turns the returned status string into an AliPayCode for one listener. A single shared instance
 * holds the listener of the latest payWap or paySign call, so a payment started before the
 * previous one returns replaces who gets the result. AliPayResultHandler, bound to the main
 * looper, turns a message carrying the result map into a dispatchResult call.
 */
package com.ixneren.reader.thirdpay;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;

import com.ixneren.dbservice.common.JsonUtil;
import com.ixneren.reader.thirdpay.entity.BasePayResultInfo;
import com.ixneren.reader.thirdpay.entity.PayResultInfo;

/**
 * 处理支付宝支付
 */
public class AliPayManager {

    /**
     * getInstance uses double-checked locking, which needs this field to be volatile so that no
     * thread sees a half-built instance.
     */
    private volatile static AliPayManager instance;

    /** Results are dispatched on the main thread. */
    Handler handler = new AliPayResultHandler(this);

    private AliPayManager() {
    }

    public static AliPayManager getInstance() {
        if (instance == null) {
            synchronized (AliPayManager.class) {
                if (instance == null) {
                    instance = new AliPayManager();
                }
            }
        }
        return instance;
    }

    /**
     * Only one listener is kept: each payWap or paySign call overwrites it, and dispatchResult
     * reads whichever is stored when the result arrives.
     */
    private IAliPayManager listener;

    public void payWap(Activity activity, String wapUrl, IAliPayManager listener) {
        // A null or empty URL returns before the listener is stored or a thread is started, so the
        // caller gets no callback at all.
        if (TextUtils.isEmpty(wapUrl)) {
            return;
        }
        this.listener = listener;
        startWapThread(activity, wapUrl);
    }

    private void startWapThread(Activity activity, String wapUrl) {
        new Thread(new AliPayWapTask(this, activity, wapUrl)).start();
    }

    public void paySign(Activity activity, String sign, IAliPayManager listener) {
        // The same early return applies to an empty sign: the listener is not replaced and no
        // result will follow.
        if (TextUtils.isEmpty(sign)) {
            return;
        }
        this.listener = listener;
        startSignThread(activity, sign);
    }

    private void startSignThread(Activity activity, String sign) {
        new Thread(new AliPaySignTask(this, activity, sign)).start();
    }

    /**
     * Parses the JSON result before checking the listener, then maps resultStatus in two steps,
     * string to small int and int to code. Example: "6002" gives 2 and "4000" gives 4, both
     * STATUS_FAIL; "6001" gives 3, STATUS_CANCEL; any unlisted string keeps -1 and becomes
     * STATUS_UNKNOWN.
     */
    void dispatchResult(String resultStatus, String result) {
        BasePayResultInfo payResultInfo = JsonUtil.fromJson(result, BasePayResultInfo.class);
        // The same resultInfo is passed along with every code, including failures.
        PayResultInfo resultInfo = payResultInfo.getAlipay_trade_app_pay_response();
        if (listener != null) {
            int status = -1;
            switch (resultStatus) {
                case "9000":
                    status = 0;
                    break;
                case "8000":
                    status = 1;
                    break;
                case "6002":
                    status = 2;
                    break;
                case "6001":
                    status = 3;
                    break;
                case "4000":
                    status = 4;
                    break;
            }
            switch (status) {
                case 0:
                    listener.onPayResult(IAliPayManager.AliPayCode.STATUS_OK, resultInfo);
                    break;
                case 1:
                    listener.onPayResult(IAliPayManager.AliPayCode.STATUS_ING, resultInfo);
                    break;
                case 2:
                case 4:
                    listener.onPayResult(IAliPayManager.AliPayCode.STATUS_FAIL, resultInfo);
                    break;
                case 3:
                    listener.onPayResult(IAliPayManager.AliPayCode.STATUS_CANCEL, resultInfo);
                    break;
                default:
                    listener.onPayResult(IAliPayManager.AliPayCode.STATUS_UNKNOWN, resultInfo);
                    break;
            }
        }
    }

    public interface IAliPayManager {

        /**
         * dispatchResult produces five of these codes; STATUS_PARAM_FAIL never comes from it,
         * though the listeners here still handle it.
         */
        public enum AliPayCode {
            STATUS_OK,
            STATUS_ING,
            STATUS_CANCEL,
            STATUS_FAIL,
            STATUS_PARAM_FAIL,
            STATUS_UNKNOWN
        }

        void onPayResult(AliPayCode code, PayResultInfo resultInfo);
    }
}

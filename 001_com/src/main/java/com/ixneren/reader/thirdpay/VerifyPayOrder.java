/*
 * Polls an order's verification through a Handler. startVerify posts a VerifyPollTask at once, and
 * the task asks the current listener to verify. The answer comes back through onVerifyResult,
 * which reports success or reposts the task after 3000 ms until the retry limit is reached. The
 * single instance holds the listener and the count, so a new startVerify replaces both.
 */
package com.ixneren.reader.thirdpay;

import android.os.Handler;

public class VerifyPayOrder {

    private int retryCount = 0;//重试次数
    private int maxRetries = 20;//最大重试次数

    /**
     * Created without a looper argument, so it uses the looper of the thread that first calls
     * getInstance.
     */
    private Handler handler = new Handler();
    private Runnable pollTask;

    public static volatile VerifyPayOrder instance;

    private VerifyPayOrder() {
    }

    public static VerifyPayOrder getInstance() {
        if (instance == null) {
            synchronized (VerifyPayOrder.class) {
                if (instance == null) {
                    instance = new VerifyPayOrder();
                }
            }
        }
        return instance;
    }

    public void startVerify(IVerifyPayOrder listener) {
        retryCount = 0;
        this.listener = listener;
        pollTask = new VerifyPollTask(this);
        handler.post(pollTask);
    }

    IVerifyPayOrder listener;

    public interface IVerifyPayOrder<T> {
        void onVerifyPayOrder();

        void onError();

        void onSuccess(T info);
    }

    public <T> void onVerifyResult(boolean success, T info) {
        if (success) {
            if (listener != null) {
                listener.onSuccess(info);
            }
        } else {
            // Worked count: failures seen at retryCount 0 through 19 each repost, 20 reposts in
            // all; the failure seen at 20 calls onError. That means at most 21 polls, with 60
            // seconds of delay in total.
            if (retryCount < maxRetries) {
                handler.postDelayed(pollTask, 3000);
            } else {
                if (listener != null) {
                    listener.onError();
                }
            }
            retryCount++;
        }
    }
}

/*
 * Shows toasts from any thread by storing text and duration in shared static fields and posting a
 * runnable to the main looper, which reads them when it runs. showToast posts CenterToastRunnable
 * on every call, while showIfChanged posts ToastShowRunnable and skips text equal to the last
 * stored message. Two calls before the first runnable runs leave only the later text in the
 * fields.
 */
package com.ixneren.reader.ui.util;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

public class ToastHelper {

    /**
     * Set by the runnable on the main thread; cancel acts on whichever toast was created last.
     */
    static Toast toast;
    static TextView toastView;
    static String message;
    static boolean isLong;
    private static Handler handler = new Handler(Looper.getMainLooper());
    private static Runnable forceShowRunnable = new CenterToastRunnable();
    private static Runnable showRunnable = new ToastShowRunnable();

    public static void cancel() {
        if (toast != null) {
            toast.cancel();
        }
    }

    public static void showLong(int resId) {
        try {
            // A missing resource is printed and no toast is shown.
            String content = GlobalApp.getInstance().getResources().getString(resId);
            showLong(content);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showLong(String msg) {
        showToast(msg, true);
    }

    public static void showShort(String msg) {
        showToast(msg, false);
    }

    public static void showShort(int strResId) {
        try {
            String content = GlobalApp.getInstance().getResources().getString(strResId);
            showShort(content);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * show, showText and showMessage are the short toast under the names callers use.
     */
    public static void show(String msg) {
        showShort(msg);
    }

    public static void showText(String msg) {
        showShort(msg);
    }

    public static void showMessage(String msg) {
        showShort(msg);
    }

    private static void showToast(String msg, boolean isShowTimeLong) {
        // message also feeds showIfChanged's comparison: after showToast("A"), showIfChanged("A",
        // true) shows nothing.
        message = msg;
        isLong = isShowTimeLong;
        handler.post(forceShowRunnable);
    }

    //重复相同内容只弹出一次
    public static void showIfChanged(String msg, boolean isShowTimeLong) {
        // Example: "Saved" after "Saved" is skipped, "Saved" after "Error" is shown; a null msg
        // passes and is stored.
        if (!TextUtils.isEmpty(message) && message.equals(msg)) {  //同内容不重复弹出
            return;
        }
        //同内容保存最新的弹出一次
        message = msg;
        isLong = isShowTimeLong;
        handler.post(showRunnable);
    }

}

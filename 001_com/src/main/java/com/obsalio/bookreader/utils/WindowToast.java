/*
 * Shows short text messages as a window added through the activity's WindowManager. init stores a
 * single instance holding the activity. The show methods record duration, gravity, offsets and
 * style on that instance and call displayText, which reuses or inflates a view and passes it to
 * showWindow; a delayed post then removes the view. Calls must come from the main thread after
 * init, and dismiss releases the instance, so init must run again before the next message.
 */
package com.obsalio.bookreader.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.obsalio.bookreader.application.ReadApplication;
import com.obsalio.bookreaderlibrary.R;

/**
 * 提示文本展示-window 方式
 */
public class WindowToast {

    /**
     * The single shared instance, which is null before init and after dismiss.
     */
    private static WindowToast m_Instance;
    private static final int LONG_DURATION_MS = 4000;

    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();

    private Activity activity;
    private Handler handler;

    private int gravity;

    private int offsetX;
    private int offsetY;

    private int duration;

    private View toastView;
    private boolean hornMode = false;

    private WindowToast() {
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * A second init while an instance exists is ignored, so the first activity stays in use until
     * dismiss.
     */
    public static void init(Activity activity) {
        checkMainThread();

        if (m_Instance != null) {
            return;
        }

        m_Instance = new WindowToast();
        m_Instance.activity = activity;
    }

    private void displayText(String text) {
        if (handler != null) {
            // Cancels the removal left pending by an earlier message, so it cannot take down the
            // view that is about to show this text.
            handler.removeCallbacksAndMessages(null);
        }

        if (toastView == null) {
            // hornMode only decides which layout is inflated. While a view is still attached, its
            // existing type is kept and only its text changes.
            if (hornMode) {
                ReadTipsWindowView toastView = (ReadTipsWindowView) LayoutInflater.from(activity).inflate(R.layout.read_horn_toast_layout, null);
                toastView.setText(text);
                this.toastView = toastView;
            }
            else {
                TextView toastView = (TextView) LayoutInflater.from(activity).inflate(R.layout.read_toast_layout, null);
                // Caps the width at 80% of the first value of getScreenSize; for example, 0.8 *
                // 1080 rounds to 864.
                toastView.setMaxWidth(Math.round(0.8f * ReadApplication.getReaderController().getScreenSize().first));
                toastView.setText(text);
                this.toastView = toastView;
            }
        }
        else {
            if (toastView instanceof ReadTipsWindowView) {
                ((ReadTipsWindowView) toastView).setText(text);
            }

            if (toastView instanceof TextView) {
                ((TextView) toastView).setText(text);
            }
        }

        showWindow();
    }

    private void release() {
        removeView();

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        activity = null;
    }

    private void removeView() {
        if (windowManager != null && toastView != null) {
            windowManager.removeView(toastView);
            // Clearing the field makes the next message inflate a new view.
            toastView = null;
        }
    }

    private static void checkInitialized() {
        if (m_Instance == null) {
            throw new RuntimeException("Post initialization operation！");
        }
    }

    private static void checkMainThread() {
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            throw new RuntimeException("Operate in the main thread！");
        }
    }

    private void showWindow() {
        if (windowManager == null) {
            windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        }

        // New parameters are built on each show so the current gravity and offsets apply. The two
        // flags keep the window from taking focus or touches.
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = gravity;
        layoutParams.x = offsetX;
        layoutParams.y = offsetY;
        layoutParams.packageName = activity.getPackageName();
        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        layoutParams.format = PixelFormat.TRANSLUCENT;

        // An attached view is removed first, because WindowManager rejects adding a view that is
        // already added; this lets it be added again with the new parameters.
        if (toastView.getParent() != null) {
            windowManager.removeView(toastView);
        }

        // A BadTokenException from addView drops the view, and no removal timer is posted.
        try {
            windowManager.addView(toastView, layoutParams);
        }
        catch (WindowManager.BadTokenException e) {
            toastView = null;
            return;
        }

        // Removal runs after duration milliseconds, 4000 for show, unless a later message cancels
        // it first.
        handler.postDelayed(() -> removeView(), duration);
    }

    /**
     * 默认时长显示Toast【居中】
     *
     * @param text 显示的内容
     */
    public static void show(String text) {
        checkMainThread();
        checkInitialized();

        showCustom(text, LONG_DURATION_MS, Gravity.CENTER, false, 0, 0);
    }

    /**
     * 指定时长显示Toast【居中】
     *
     * @param text     显示的内容
     * @param duration 指定时长
     */
    public static void showWithDuration(String text, int duration) {
        checkMainThread();
        checkInitialized();

        showCustom(text, duration, Gravity.CENTER, false, 0, 0);
    }

    /**
     * 指定位置显示Toast
     *
     * @param text     显示的文字
     * @param duration 持续时间
     * @param gravity  对齐方式
     * @param offsetX  X轴偏移量（弹框离到对准目标点的距离）
     * @param offsetY  Y轴偏移量（弹框离到对准目标点的距离）
     */
    public static void showCustom(String text, int duration, int gravity, boolean hornMode, int offsetX, int offsetY) {
        checkMainThread();
        checkInitialized();

        m_Instance.hornMode = hornMode;
        m_Instance.duration = duration;
        m_Instance.gravity = gravity;
        m_Instance.offsetX = offsetX;
        m_Instance.offsetY = offsetY;

        m_Instance.displayText(text);
    }

    /** 退出Toast */
    public static void dismiss() {
        // Unlike the show methods, this checks neither the thread nor init, and it does nothing
        // when there is no instance.
        if (m_Instance != null) {
            m_Instance.release();
            m_Instance = null;
        }
    }
}

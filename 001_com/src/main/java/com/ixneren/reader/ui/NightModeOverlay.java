/*
 * Shows a full-window view through the activity's WindowManager, above the activity content, and
 * lets touches pass through it. The class controls whether the view is present and sets its window
 * alpha. showOverlay adds the view under the conditions it checks and turns the system bars black.
 * hide removes the view, with or without an exit animation, and resets the bar colours.
 * setOverlayAlpha and setLayout change the window while it is shown. dismiss schedules a fade to
 * zero on a main-looper handler, using pooled AlphaRunnable objects. overlayShown gates every
 * window update, and release tears everything down.
 */
package com.ixneren.reader.ui;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ixneren.reader.ui.util.ReaderSettings;
import com.ixneren.reader.ui.util.StatusBarUtil;
import com.sellaro.iaashow.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 日间和夜间模式相互转换的动画
 */
public class NightModeOverlay {
    private WindowManager windowManager;
    private View overlayView;
    private WindowManager.LayoutParams layoutParams;
    private Activity activity;
    /**
     * True from the moment showOverlay commits to adding the view until hide runs. hide,
     * setOverlayAlpha and setLayout touch the window only while it is true.
     */
    private boolean overlayShown = false;
    private ReaderSettings config = null;
    private boolean nightMode;
    /**
     * Holds the overlays with the top entry last. dismiss and dimPrevious look at the top entry
     * and the one below it, and the constructor adds this instance to its own list.
     */
    private List<NightModeOverlay> overlayStack = new ArrayList<>();
    /**
     * The handler is bound to the main looper, so delayed alpha changes run on the UI thread
     * whichever thread dismiss is called on.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Recycles AlphaRunnable objects. obtainAlphaTask takes one out, and each runnable returns
     * itself after it runs, so repeated dismiss calls reuse objects instead of allocating new
     * ones.
     */
    private List<AlphaRunnable> alphaPool = new ArrayList<>(4);

    /**
     * A deferred setOverlayAlpha call that carries its target overlay and alpha value.
     */
    class AlphaRunnable implements Runnable {
        private NightModeOverlay overlay;
        private float alpha;

        public AlphaRunnable(NightModeOverlay overlay, float alpha) {
            this.overlay = overlay;
            this.alpha = alpha;
        }

        /**
         * Lets a pooled runnable be given a new target. release calls it with null to drop the
         * overlay reference.
         */
        public void reset(NightModeOverlay overlay, float alpha) {
            this.overlay = overlay;
            this.alpha = alpha;
        }

        @Override
        public void run() {
            overlay.setOverlayAlpha(alpha);
            // Returning itself to the pool after the alpha change makes the runnable available to
            // the next obtainAlphaTask.
            alphaPool.add(this);
        }
    }


    private NightModeOverlay(Activity activity, boolean nightMode) {
        this.activity = activity;
        // 传入的参数不使用，始终为 false
        this.nightMode = false;
        // The WindowManager and the params are prepared here, but the view is only created and
        // added in showOverlay.
        windowManager = this.activity.getWindowManager();
        config = ReaderSettings.getInstance();
        // LAST_APPLICATION_WINDOW places the view above the application's windows. NOT_FOCUSABLE
        // and NOT_TOUCHABLE pass input through to the content below, and TRANSLUCENT allows alpha
        // blending.
        layoutParams = new WindowManager.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.LAST_APPLICATION_WINDOW,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);
        overlayStack.add(this);
    }

    /**
     * Sets the alpha of the entry just below the top when the stack holds at least two.
     * setOverlayAlpha ignores the call if that overlay is not shown.
     */
    public void dimPrevious(float alpha) {
        if (overlayStack.size() >= 2) {
            // 设置 倒数第二个的的透明度
            overlayStack.get(overlayStack.size() - 2).setOverlayAlpha(alpha);
        }
    }

    public void release() {
        // hide(true) returns true when it has already removed the view, so the removeView below
        // runs only for a view that hide did not take out.
        boolean isOverlayShown = hide(true);
        if (null != overlayStack) {
            overlayStack.clear();
        }
        // Dropping pending callbacks stops a delayed AlphaRunnable from touching this overlay
        // after its fields are nulled.
        handler.removeCallbacksAndMessages(null);
        if (overlayView != null) {
            if (windowManager != null && !isOverlayShown) {
                // Removing a view that was never added throws; that exception is caught and
                // printed.
                try {
                    windowManager.removeView(overlayView);
                } catch (RuntimeException e1) {
                    e1.printStackTrace();
                }
            }
            overlayView = null;
        }
        windowManager = null;
        activity = null;
        if (null != alphaPool) {
            for (AlphaRunnable runnable : alphaPool) {
                // Each pooled runnable drops its overlay reference before the pool is cleared.
                // After this, windowManager and activity are null.
                runnable.reset(null, 0.0f);
            }

            alphaPool.clear();
        }
    }

    /**
     * 显示透明背景的绘制层
     */
    public void showOverlay() {
        try {
            // Acts only when nightMode is true and the reader settings are not in night mode. The
            // first call creates the view, or detaches an existing one, and adds it at full alpha.
            // Later calls while it is shown just restore alpha 1. If the settings are in night
            // mode, the overlay is hidden without animation instead.
            if (nightMode) {
                if (!config.isNightMode()) {
                    if (!overlayShown) {
                        try {

                            overlayShown = true;
                            if (overlayView == null) {
                                overlayView = new TextView(activity);
                                // The TextView gets no text, only the night-mode background
                                // colour.
                                overlayView.setBackgroundColor(activity.getResources().getColor(R.color.read_night_mode_color));
                            } else {
                                // 如果已经有根节点，则先删除根节点
                                if (overlayView.getParent() != null) {
                                    ((ViewGroup) overlayView.getParent()).removeView(overlayView);
                                }
                            }
                            // No window animation and full alpha, so the overlay appears at once.
                            layoutParams.windowAnimations = 0;
                            layoutParams.alpha = 1.0f;
                            windowManager.addView(overlayView, layoutParams);

                            // On Lollipop and later the status and navigation bars are set to
                            // black_main; hide later sets them to gray_fb.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                Window window = activity.getWindow();
                                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                                window.getDecorView().setSystemUiVisibility(
                                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                                window.setStatusBarColor(activity.getResources().getColor(R.color.black_main));
                                window.setNavigationBarColor(activity.getResources().getColor(R.color.black_main));
                            }
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                        }

                    } else {
                        setOverlayAlpha(1.0f);
                    }
                } else {
                    hide(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both attach overloads only construct a new overlay; neither of them shows it.
     */
    public static NightModeOverlay attach(Activity activity, boolean newAlpha) {
        return new NightModeOverlay(activity, newAlpha);
    }

    public static NightModeOverlay attach(Activity activity) {
        return new NightModeOverlay(activity, true);
    }

    /**
     * Reads the global reader setting, independent of any overlay instance.
     */
    public static boolean isDayMode() {
        boolean isNightMode = ReaderSettings.getInstance().isNightMode();
        return !isNightMode;
    }

    public void onResume() {
    }

    /**
     * If this overlay is the top and another lies below it, the one below is restored to full
     * alpha at once. This overlay leaves the stack immediately, and a pooled AlphaRunnable sets
     * its own alpha to 0 after 500 ms.
     */
    public void dismiss() {
        if (!overlayStack.isEmpty()
                && overlayStack.get(overlayStack.size() - 1) == this) {
            // 如果是栈顶元素，则设置下一个的透明度
            if (overlayStack.size() >= 2) {
                overlayStack.get(overlayStack.size() - 2).setOverlayAlpha(1.0f);
            }
        }
        handler.postDelayed(this.obtainAlphaTask(this, 0.0f), 500);
        overlayStack.remove(this);
    }

    /**
     * With withAnimation true, alpha stays 1 and the exit animation style is set, so the removal
     * animates. With false, alpha is 0 and there is no animation, so the view vanishes at once.
     * overlayShown is cleared and true is returned even if the window calls throw.
     */
    public boolean hide(boolean withAnimation) {
        if (overlayShown) {
            layoutParams.windowAnimations = withAnimation ? R.style.open_light_animation_style : 0;
            layoutParams.alpha = withAnimation ? 1.0f : 0.0f;
            try {
                // The params are pushed with updateViewLayout before removeView, so the window
                // being removed carries the chosen animation and alpha.
                windowManager.updateViewLayout(overlayView, layoutParams);
                windowManager.removeView(overlayView);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    activity.getWindow().setNavigationBarColor(activity.getResources().getColor(R.color.gray_fb));
                    activity.getWindow().setStatusBarColor(activity.getResources().getColor(R.color.gray_fb));
                }
                // The bars are set to gray_fb, then StatusBarUtil.applyStatusBarStyle runs for the
                // activity.
                StatusBarUtil.applyStatusBarStyle(activity);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            overlayShown = false;
            return true;
        }

        return false;
    }

    public void setOverlayAlpha(float alpha) {
        // Window alpha runs from 0 (invisible) to 1 (opaque). When the overlay is not shown the
        // call is ignored completely, so the value is not kept for later; showOverlay sets alpha 1
        // anyway.
        if (overlayShown) {
            layoutParams.alpha = alpha;
            try {
                windowManager.updateViewLayout(overlayView, layoutParams);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    public void setLayout(int newWidth, int newHeight, int newFlags) {
        // The values are stored even while the overlay is hidden, so they take effect at the next
        // addView in showOverlay. newFlags is used as the gravity. A RuntimeException from
        // updateViewLayout here reaches the caller.
        layoutParams.width = newWidth;
        layoutParams.height = newHeight;
        layoutParams.gravity = newFlags;
        if (overlayShown) {
            windowManager.updateViewLayout(overlayView, layoutParams);
        }
    }

    /**
     * Reuses the oldest pooled runnable if there is one and otherwise allocates a new one. The
     * pool starts empty, so the first call always allocates.
     */
    private AlphaRunnable obtainAlphaTask(NightModeOverlay overlay, float alpha) {
        AlphaRunnable runnable;
        if (!alphaPool.isEmpty()) {
            runnable = alphaPool.remove(0);
            runnable.reset(overlay, alpha);
        } else {
            runnable = new AlphaRunnable(overlay, alpha);
        }
        return runnable;
    }


}

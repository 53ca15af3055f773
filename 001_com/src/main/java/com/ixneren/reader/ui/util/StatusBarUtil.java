/*
 * Makes an activity's status bar translucent with dark icons. ReaderActivity gets only system UI
 * flags; other activities on API 19 or later get a translucent bar, then two vendor-specific
 * reflective dark-icon attempts, and when both fail a platform fallback. fallbackApplied records
 * that the fallback ran on API 21 or 22, where the light status bar flag does not exist.
 */
package com.ixneren.reader.ui.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.obsalio.bookreader.activity.ReaderActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarUtil {

    /**
     * Static for the whole process and never reset once set to true.
     */
    private static boolean fallbackApplied = false;

    public static void applyStatusBarStyle(Activity activity) {
        if (activity instanceof ReaderActivity){
            setLightStatusBar(activity);
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR asks API 23 and later for dark status bar icons.
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
            // Each vendor hook returns true only when its reflection succeeded; the first success
            // ends the method.
            if (setMiuiDarkStatusBar(window)) {
                return;
            }
            if (setMeizuDarkStatusBar(window)) {
                return;
            }
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
                    fallbackApplied = true;
                } else {
                    // Clearing the translucent flags lets the transparent colour set above show
                    // through while dark icons apply.
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                }
            }
        }
    }

    public static void setLightStatusBar(Activity activity) {
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            // Below API 23 the light-icon flag does not exist, so the layout only extends behind a
            // stable status bar.
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    private static boolean setMiuiDarkStatusBar(Window window) {
        // Reads two extra-flag constants from the vendor LayoutParams class and passes both bits
        // as value and mask to setExtraFlags on the window; when the class, field or method does
        // not exist, it returns false.
        Class<? extends Window> clz = window.getClass();
        try {
            int darkModeFlag = 0;
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_TRANSPARENT");
            int transparent = field.getInt(layoutParams);

            field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = clz.getMethod("setExtraFlags", int.class, int.class);

            extraFlagField.invoke(window, darkModeFlag | transparent, darkModeFlag | transparent);
            return true;
        } catch (Exception e) {

        }
        return false;
    }

    public static boolean isFallbackApplied() {
        return fallbackApplied;
    }

    @TargetApi(19)
    private static boolean setMeizuDarkStatusBar(Window window) {
        // ORs a private static flag bit into the window attributes' vendor flag field and
        // reapplies the attributes; on platforms without these fields the lookup throws and false
        // is returned.
        boolean result = false;
        try {
            WindowManager.LayoutParams lp = window.getAttributes();
            Field darkFlag = WindowManager.LayoutParams.class
                    .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class
                    .getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(lp);
            value |= bit;
            meizuFlags.setInt(lp, value);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setAttributes(lp);
            result = true;
        } catch (Exception e) {
        }
        return result;

    }
}

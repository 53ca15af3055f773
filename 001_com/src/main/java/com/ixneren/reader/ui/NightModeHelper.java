/*
 * Adds a full-size night shadow layer on top of an activity's root view and keeps it in step with
 * the theme. Constructing the helper adds the layer and registers it as an observer of
 * ThemeManager. Each theme update switches the layer between day and night, redraws it and
 * notifies an optional listener. detach is the only unregister path, so the helper stays
 * registered until detach is called.
 */
package com.ixneren.reader.ui;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ixneren.reader.ui.util.NightModeObserver;
import com.ixneren.reader.ui.util.ThemeManager;
import com.ixneren.reader.ui.view.widget.ZwNightShadowFrameLayout;
import com.common.util.LogUtil;

import java.util.Observable;

public class NightModeHelper implements NightModeObserver {


    private Activity activity;
    private ZwNightShadowFrameLayout shadowLayout;
    private static final String TAG = "AppNightModeHelper";
    private boolean nightMode;
    private NightModeChangeListener listener;

    public NightModeHelper(Activity activity, ViewGroup rootView) {
        this.activity = activity;
        shadowLayout = new ZwNightShadowFrameLayout(activity);
        // The layer is added as the last child, so it draws over the views already in rootView.
        addToGroup(rootView);
        register();
    }

    public static NightModeHelper create(Activity activity, ViewGroup rootView) {
        return new NightModeHelper(activity, rootView);
    }


    public void detach() {
        ThemeManager.getInstance().deleteObserver(this);
    }


    @Override
    public void update(Observable obs, Object arg) {
        // arg must be a Boolean night flag. A null arg fails when unboxed, and an arg of another
        // type fails the cast.
        boolean isNightMode = (Boolean) arg;
        LogUtil.log(TAG, "########修改夜间模式######" + isNightMode);
        if (shadowLayout != null) {
            shadowLayout.setDayMode(!isNightMode);
            shadowLayout.invalidate();
            // The listener is called only when shadowLayout exists, but nightMode is recorded
            // either way.
            if (listener != null) {
                listener.onNightModeChanged(isNightMode);
            }

        }
        nightMode = isNightMode;

    }


    private void addToGroup(ViewGroup rootView) {
        ViewGroup.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rootView.addView(shadowLayout, layoutParams);
    }


    public void register() {
        ThemeManager.getInstance().addObserver(this);
    }

    public void setNightModeListener(NightModeChangeListener listener) {
        this.listener = listener;
    }

    public interface NightModeChangeListener {
        void onNightModeChanged(boolean nightMode);
    }
}

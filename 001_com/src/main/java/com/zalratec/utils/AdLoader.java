package com.zalratec.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.common.libraries.log.DebugLog;
import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.utils.AdvertTracker;

import java.util.ArrayList;
import java.util.List;

/**
 * The "tail" advert shown when the app returns from the background (slot GG-113, started by
 * ActivityLifeManager). The adverts of the slot are tried in their order until one is shown; the
 * SDK callbacks of this package report each try through reportResult (1 shown, 0 failed, which
 * moves on to the next advert).
 * <p>
 * Own adverts (with an image) are drawn here as a full-window layer over the tail screen
 * (TailAdFlashActivity; adverts that come before it opens wait for it), closed by its button or
 * after SHOW_MILLIS.
 */
public class AdLoader {

    private static final String TAG = "AdLoader";
    private static final long SHOW_MILLIS = 5000L;

    /** The tail screen while it is in front: the advert is drawn on it, not on the activity below. */
    private static Activity tailScreen;
    /** Adverts that came before the tail screen opened: they are shown when it does. */
    private static AdLoader waiting;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AdvertData> adverts = new ArrayList<>();
    private Activity activity;
    private String slot;
    private int index;
    private View layer;

    /** TailAdFlashActivity in front (null when it closes). */
    public static void setTailScreen(Activity screen) {
        tailScreen = screen;
        if (screen != null && waiting != null) {
            AdLoader loader = waiting;
            waiting = null;
            loader.activity = screen;
            loader.tryNext();
        }
    }

    /** Starts with the first advert of the list; an empty list shows nothing. */
    public void load(Activity activity, ArrayList<AdvertData> list, String slot) {
        cancel();
        this.activity = tailScreen != null ? tailScreen : activity;
        this.slot = slot;
        adverts.clear();
        if (list != null) {
            adverts.addAll(list);
        }
        index = 0;
        if (tailScreen == null) {
            waiting = this;
            return;
        }
        tryNext();
    }

    private void tryNext() {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (index >= adverts.size()) {
            DebugLog.log(TAG, slot + " no advert could be shown");
            return;
        }
        AdvertData advert = adverts.get(index++);
        AdvertTracker.logRequest(slot);
        if (!TextUtils.isEmpty(advert.getImageUrl())) {
            showImage(advert);
        } else {
            reportResult(this, activity, advert, 0);
        }
    }

    private void showImage(AdvertData advert) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        FrameLayout frame = new FrameLayout(activity);
        frame.setBackgroundColor(Color.BLACK);
        ImageView image = new ImageView(activity);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        try {
            Glide.with(activity).load(advert.getImageUrl()).into(image);
        } catch (RuntimeException e) {
            DebugLog.log(TAG, "image " + e);
        }
        image.setOnClickListener(v -> AdvertTracker.reportClick(activity, slot, advert));
        frame.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        TextView close = new TextView(activity);
        close.setText("跳过");
        close.setTextColor(Color.WHITE);
        close.setPadding(24, 12, 24, 12);
        close.setOnClickListener(v -> removeLayer());
        frame.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        decor.addView(frame, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        layer = frame;
        AdvertTracker.reportExposure(activity, slot, advert);
        reportResult(this, activity, advert, 1);
        handler.postDelayed(this::removeLayer, SHOW_MILLIS);
    }

    private void removeLayer() {
        handler.removeCallbacksAndMessages(null);
        if (layer != null && layer.getParent() instanceof ViewGroup) {
            ((ViewGroup) layer.getParent()).removeView(layer);
        }
        layer = null;
    }

    /** Stops the current try and removes a layer on screen. */
    public void cancel() {
        removeLayer();
        adverts.clear();
        index = 0;
    }

    /**
     * The result of one advert: 1 shown (the round ends), 0 failed (the next advert is tried).
     */
    static void reportResult(AdLoader loader, Context context, AdvertData advert, int result) {
        if (result == 1) {
            AdvertTracker.reportComplete(context, loader.slot, advert);
            return;
        }
        AdvertTracker.reportFail(loader.slot, advert);
        loader.handler.post(loader::tryNext);
    }
}

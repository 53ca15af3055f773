/*
 * Shows a short text in an untouchable popup just above an anchor view, then slides it up by 60 dp
 * while fading it out over 800 ms and dismisses the popup. The Builder collects text, colour and
 * size, prepare creates the TextView and PopupWindow once, and show calls prepare itself if that
 * has not happened. Each show first cancels the running animation and closes a still-open popup,
 * so quick repeated calls restart the effect. The popup is made taller by the travel distance and
 * the text padded down by the same amount, so the rise happens inside the popup's own area.
 */
package com.ixneren.reader.ui.view.floatview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A short text ("催更+1", "金币+10") that floats up from a view and fades out. Built once with the
 * Builder, prepared, then shown over an anchor as often as needed.
 */
public class FloatTip {
    private static final long DURATION_MS = 800;

    private final Context context;
    private final String text;
    private final int textColor;
    private final int textSizePx;
    private final int distancePx;

    private TextView textView;
    private PopupWindow popupWindow;
    private AnimatorSet animator;

    private FloatTip(Builder builder) {
        this.context = builder.context;
        this.text = builder.text;
        this.textColor = builder.textColor;
        this.textSizePx = builder.textSizePx;
        // 60 dp in pixels; for example, density 3 gives 180 px of travel.
        this.distancePx = (int) (context.getResources().getDisplayMetrics().density * 60);
    }

    /**
     * Builds the text and its window, so show can run at once later.
     */
    public void prepare() {
        textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(textColor);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
        textView.setGravity(Gravity.CENTER);
        popupWindow = new PopupWindow(textView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setTouchable(false);
        popupWindow.setFocusable(false);
        popupWindow.setClippingEnabled(false);
    }

    /**
     * Floats the text up from the top centre of anchor.
     */
    public void show(View anchor) {
        // A popup cannot be shown without the anchor's window token, so an unattached anchor is
        // ignored.
        if (anchor == null || anchor.getWindowToken() == null) {
            return;
        }
        if (popupWindow == null) {
            prepare();
        }
        if (animator != null) {
            // Cancelling also runs the old end listener now, so it dismisses the old popup before
            // the new one opens and cannot close it afterwards.
            animator.cancel();
        }
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        // Clears the previous show's top padding so the measured height is the text alone.
        textView.setPadding(0, 0, 0, 0);
        textView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        // Centres the text over the anchor: anchor at x 100 with width 200 and text width 80 gives
        // x 160.
        int x = location[0] + (anchor.getWidth() - textView.getMeasuredWidth()) / 2;
        int y = location[1] - textView.getMeasuredHeight();
        // Cancel leaves the view moved and faded partway, so the start values are restored before
        // showing.
        textView.setTranslationY(0);
        textView.setAlpha(1f);
        popupWindow.setHeight(textView.getMeasuredHeight() + distancePx);
        textView.setPadding(0, distancePx, 0, 0);
        // With anchor top 500, text height 40 and distance 180, the popup sits at 280 and is 220
        // high, so the padded text first appears at 460 to 500.
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, x, y - distancePx);
        animator = new AnimatorSet();
        animator.playTogether(ObjectAnimator.ofFloat(textView, "translationY", 0, -distancePx),
                ObjectAnimator.ofFloat(textView, "alpha", 1f, 0f));
        animator.setDuration(DURATION_MS);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        animator.start();
    }

    public static class Builder {
        private final Context context;
        private String text = "";
        private int textColor = Color.RED;
        private int textSizePx;

        public Builder(Context context) {
            this.context = context;
            this.textSizePx = (int) (context.getResources().getDisplayMetrics().scaledDensity * 14);
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Builder setTextColor(int color) {
            this.textColor = color;
            return this;
        }

        /**
         * In px.
         */
        public Builder setTextSize(int sizePx) {
            this.textSizePx = sizePx;
            return this;
        }

        public FloatTip build() {
            return new FloatTip(this);
        }
    }
}

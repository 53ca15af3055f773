package com.ixneren.reader.util;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Binding helpers of the fans list (book fans ranking): round user logos with a coloured ring
 * and the fan level badge.
 */
public class BindingUtils {

    /** A round logo in a ring of ringColorRes. */
    public static void setContributeLogo(ImageView view, String logoUrl, int ringColorRes) {
        GradientDrawable ring = new GradientDrawable();
        ring.setShape(GradientDrawable.OVAL);
        ring.setColor(ContextCompat.getColor(view.getContext(), ringColorRes));
        loadRoundLogo(view, logoUrl, ring, 0);
    }

    /** A round logo of the top three in a ring running from startColorRes to endColorRes; defaultRes while none loads. */
    public static void setTopLogo(ImageView view, String logoUrl, int startColorRes, int endColorRes, int defaultRes) {
        GradientDrawable ring = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{
                ContextCompat.getColor(view.getContext(), startColorRes),
                ContextCompat.getColor(view.getContext(), endColorRes)});
        ring.setShape(GradientDrawable.OVAL);
        loadRoundLogo(view, logoUrl, ring, defaultRes);
    }

    /**
     * The fan level badge: the level name on a rounded background of backgroundColor ("#RRGGBB").
     * A fan without contribution or without a level name has no badge.
     */
    public static void setLevelName(TextView view, String levelName, String backgroundColor, int contributeValue) {
        if (TextUtils.isEmpty(levelName) || contributeValue <= 0) {
            view.setVisibility(View.GONE);
            return;
        }
        view.setVisibility(View.VISIBLE);
        view.setText(levelName);
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(dp(view, 8));
        int color = Color.parseColor("#FF9B00");
        if (!TextUtils.isEmpty(backgroundColor)) {
            try {
                color = Color.parseColor(backgroundColor.startsWith("#") ? backgroundColor : "#" + backgroundColor);
            } catch (IllegalArgumentException ignored) {
                // An unreadable colour keeps the default.
            }
        }
        bg.setColor(color);
        view.setBackground(bg);
    }

    private static void loadRoundLogo(ImageView view, String logoUrl, GradientDrawable ring, int defaultRes) {
        int pad = (int) dp(view, 2);
        view.setPadding(pad, pad, pad, pad);
        view.setBackground(ring);
        RequestOptions options = RequestOptions.circleCropTransform();
        if (defaultRes != 0) {
            options = options.placeholder(defaultRes).error(defaultRes);
        }
        Glide.with(view.getContext()).load(logoUrl).apply(options).into(view);
    }

    private static float dp(View view, int value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, view.getResources().getDisplayMetrics());
    }
}

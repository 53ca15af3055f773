package com.ixneren.welfare.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cysanor.library.dialog.core.CenterPopupView;

/**
 * The look shared by the welfare popups: a title, a line of coins, a main button, a second button
 * and, under them, the area an ad is shown in once showAdView was called.
 */
abstract class CoinPopup extends CenterPopupView {

    TextView titleView;
    TextView coinView;
    TextView mainButton;
    TextView secondButton;
    FrameLayout adContainer;
    private boolean adVisible;

    CoinPopup(Context context) {
        super(context);
    }

    /** Shows the ad area of the popup (an ad was loaded for it). */
    public void showAdView() {
        adVisible = true;
        if (adContainer != null) {
            adContainer.setVisibility(VISIBLE);
        }
    }

    /** The area an ad goes into; null before the popup was first shown. */
    public FrameLayout getAdContainer() {
        return adContainer;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        LinearLayout box = new LinearLayout(getContext());
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER_HORIZONTAL);
        box.setPadding(dp(20), dp(20), dp(20), dp(12));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(8));
        box.setBackground(bg);

        titleView = text(17, Color.BLACK);
        box.addView(titleView);
        coinView = text(28, Color.parseColor("#FF9B00"));
        coinView.setPadding(0, dp(12), 0, dp(16));
        box.addView(coinView);
        mainButton = text(15, Color.WHITE);
        GradientDrawable buttonBg = new GradientDrawable();
        buttonBg.setColor(Color.parseColor("#FF9B00"));
        buttonBg.setCornerRadius(dp(20));
        mainButton.setBackground(buttonBg);
        mainButton.setPadding(0, dp(10), 0, dp(10));
        box.addView(mainButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        secondButton = text(14, Color.GRAY);
        secondButton.setPadding(0, dp(12), 0, dp(4));
        box.addView(secondButton);
        adContainer = new FrameLayout(getContext());
        adContainer.setVisibility(adVisible ? VISIBLE : GONE);
        box.addView(adContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(dp(280), ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        addView(box, lp);
        mainButton.setOnClickListener(this::onMainClick);
        secondButton.setOnClickListener(this::onSecondClick);
    }

    @Override
    protected void onShow() {
        super.onShow();
        bind();
    }

    /** Puts the current data into the views; called each time the popup shows. */
    abstract void bind();

    abstract void onMainClick(View v);

    void onSecondClick(View v) {
        dismiss();
    }

    private TextView text(int sp, int color) {
        TextView view = new TextView(getContext());
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}

/*
 * Shows the make-up sign-in choice and turns each button press into one call on the
 * RetroactiveListener. setRetroactiveData stores the reward id, signed days and missed days that
 * the buttons hand back. bind writes these into the views of the CoinPopup base, and onCreate adds
 * a third, link-style choice under the second button. Every choice dismisses the popup before
 * calling the listener, and a null listener turns a choice into a plain dismiss.
 */
package com.ixneren.welfare.dialog;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 补签弹窗: make up a missed day of the cycle, either at once (with coins) or by watching a video;
 * "去赚金币" leads to the make-money tab instead.
 */
public class SignInRetroactivePopup extends CoinPopup {

    public interface RetroactiveListener {
        void onRetroactive(String rewardId, int signInDays);

        void onWatchVideo(String rewardId, int signInDays);

        void onJumpToFrame();
    }

    private final RetroactiveListener listener;
    private String rewardId;
    private int signInDays;
    private int missedDays;

    public SignInRetroactivePopup(Context context, RetroactiveListener listener) {
        super(context);
        this.listener = listener;
    }

    /** The sign-in the popup makes up: reward id, signed days so far and the days missed. */
    public void setRetroactiveData(String rewardId, int signInDays, int missedDays) {
        this.rewardId = rewardId;
        this.signInDays = signInDays;
        this.missedDays = missedDays;
        // While the popup is not showing, only the fields change; rebinding here refreshes a popup
        // that is already on screen.
        if (isShow()) {
            bind();
        }
    }

    @Override
    void bind() {
        titleView.setText("补签");
        // A missed-day count of zero or less leaves the count line empty; 3, for example, shows
        // the three-day text.
        coinView.setText(missedDays > 0 ? "可补签 " + missedDays + " 天" : "");
        mainButton.setText("看视频补签");
        secondButton.setText("直接补签");
    }

    @Override
    void onMainClick(View v) {
        dismiss();
        if (listener != null) {
            listener.onWatchVideo(rewardId, signInDays);
        }
    }

    @Override
    void onSecondClick(View v) {
        dismiss();
        if (listener != null) {
            listener.onRetroactive(rewardId, signInDays);
        }
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView link = new TextView(getContext());
        link.setText("金币不够？去赚金币");
        link.setTextColor(Color.parseColor("#FF9B00"));
        link.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        link.setPadding(0, dp(8), 0, dp(4));
        link.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onJumpToFrame();
            }
        });
        // The link goes straight after the second button inside that button's own parent, so that
        // parent must be a ViewGroup. With the button at index i, the link lands at index i+1.
        ViewGroup box = (ViewGroup) secondButton.getParent();
        box.addView(link, box.indexOfChild(secondButton) + 1);
    }
}

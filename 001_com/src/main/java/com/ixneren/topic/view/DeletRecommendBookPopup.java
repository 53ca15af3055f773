/*
 * Builds a small confirmation card entirely in code: a white rounded box 280 dp wide, centered,
 * holding a message and two equal-width buttons. Cancel only closes the popup. Delete closes it
 * and then calls the listener. The listener is read at tap time, so it can be set at any point
 * before the tap.
 */
package com.ixneren.topic.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cysanor.library.dialog.core.CenterPopupView;

/**
 * Asks whether to remove a recommended book from the post. "删除" tells the listener; both
 * buttons close the popup.
 */
public class DeletRecommendBookPopup extends CenterPopupView {

    public interface OnConfirmListener {
        void onConfirm();
    }

    private OnConfirmListener mListener;

    public DeletRecommendBookPopup(Context context) {
        super(context);
    }

    /**
     * Optional: with no listener, delete only closes the popup.
     */
    public void setmListener(OnConfirmListener listener) {
        this.mListener = listener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        int pad = dp(20);
        LinearLayout box = new LinearLayout(getContext());
        box.setOrientation(LinearLayout.VERTICAL);
        box.setPadding(pad, pad, pad, dp(8));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(8));
        box.setBackground(bg);

        TextView message = new TextView(getContext());
        message.setText("确定删除这本推荐书籍吗？");
        message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        message.setTextColor(Color.BLACK);
        message.setGravity(Gravity.CENTER);
        message.setPadding(0, 0, 0, pad);
        box.addView(message);

        LinearLayout buttons = new LinearLayout(getContext());
        TextView cancel = button("取消", Color.GRAY);
        TextView delete = button("删除", Color.parseColor("#FF9B00"));
        // Zero width with weight 1 gives each button half of the row.
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(delete, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        box.addView(buttons);
        cancel.setOnClickListener(v -> dismiss());
        delete.setOnClickListener(v -> {
            // The popup is dismissed before the listener runs, so the listener's work starts with
            // the popup already closing.
            dismiss();
            if (mListener != null) {
                mListener.onConfirm();
            }
        });

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(dp(280), ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        addView(box, lp);
    }

    private TextView button(String text, int color) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, dp(10), 0, dp(10));
        return view;
    }

    private int dp(int value) {
        // Converts dp to pixels with the screen density and truncates the result: at density 1.5,
        // dp(8) is 12 and dp(20) is 30.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}

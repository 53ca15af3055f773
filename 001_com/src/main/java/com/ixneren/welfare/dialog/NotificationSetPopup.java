/*
 * Builds a centred 280dp permission prompt in code, with a title, a message and two buttons of
 * equal width, and reports the choice to one listener. The message is fixed when the popup is
 * constructed. The listener is read when a button is pressed, so it can be set at any time before
 * the tap.
 */
package com.ixneren.welfare.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cysanor.library.dialog.core.CenterPopupView;

/**
 * Asks the user to turn on a permission the app lacks (notifications, or storage for pictures)
 * and leads to the system settings. "去设置" calls onSure, "取消" calls onCancle; both close it.
 */
public class NotificationSetPopup extends CenterPopupView {

    public interface NotificationSetListener {
        void onSure();

        void onCancle();
    }

    /**
     * Shown when a constructor is given a null or empty message, including through the
     * one-argument constructor.
     */
    private static final String DEFAULT_MESSAGE = "开启通知权限，及时获取签到提醒和福利消息";

    private final String message;
    private NotificationSetListener listener;

    public NotificationSetPopup(Activity activity) {
        this(activity, "");
    }

    /** message is the text shown; "" for the notification text. */
    public NotificationSetPopup(Activity activity, String message) {
        super(activity);
        // TextUtils.isEmpty treats null and "" alike, so both fall back to DEFAULT_MESSAGE.
        this.message = TextUtils.isEmpty(message) ? DEFAULT_MESSAGE : message;
    }

    public void setOnNotificationSetListener(NotificationSetListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        LinearLayout box = new LinearLayout(getContext());
        box.setOrientation(LinearLayout.VERTICAL);
        box.setPadding(dp(20), dp(20), dp(20), dp(12));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(8));
        box.setBackground(bg);

        TextView title = text("权限提示", 17, Color.BLACK);
        title.setGravity(Gravity.CENTER);
        box.addView(title);
        TextView content = text(message, 14, Color.DKGRAY);
        content.setPadding(0, dp(12), 0, dp(16));
        box.addView(content);

        LinearLayout buttons = new LinearLayout(getContext());
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        TextView cancel = text("取消", 15, Color.GRAY);
        TextView sure = text("去设置", 15, Color.parseColor("#FF9B00"));
        // Both buttons share gravity, padding and weight 1, so each takes half the row. cancel is
        // added first and sits on the left.
        for (TextView button : new TextView[]{cancel, sure}) {
            button.setGravity(Gravity.CENTER);
            button.setPadding(0, dp(10), 0, dp(10));
            buttons.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        cancel.setOnClickListener(v -> {
            // dismiss runs before the callback, so the popup closes even with no listener set. The
            // same order holds for the sure button.
            dismiss();
            if (listener != null) {
                listener.onCancle();
            }
        });
        sure.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onSure();
            }
        });
        box.addView(buttons);

        // The box is 280dp wide whatever the screen size, and is centred in the popup's own frame.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(dp(280), ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        addView(box, lp);
    }

    private TextView text(String value, int sp, int color) {
        TextView view = new TextView(getContext());
        view.setText(value);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(color);
        return view;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}

/*
 * A BaseDialog fragment whose four texts travel in the arguments Bundle, while the listener lives
 * only in a field set by newInstance. initView reads the bundle and fills the views, onClick
 * dismisses and then reports the pressed button, and onDestroy drops the listener. Because the
 * listener is not in the bundle, a dialog that the system recreates shows its texts but reports no
 * clicks.
 */
package com.ixneren.reader.ui.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.ixneren.reader.ui.view.BaseDialog;
import com.sellaro.iaashow.R;

/**
 * Reader tip before a video ad on a mobile network: an optional title, the message and two
 * buttons (e.g. "跳过" and "观看"). The listener hears which button was pressed; back or an
 * outside touch closes the tip without an answer.
 */
public class ReadVideoNetTipDialog extends BaseDialog implements View.OnClickListener {

    private static final String KEY_TITLE = "title";
    private static final String KEY_MESSAGE = "message";
    private static final String KEY_LEFT = "left";
    private static final String KEY_RIGHT = "right";

    /**
     * This field is not saved with the fragment, so it is null after recreation, and onDestroy
     * clears it.
     */
    private OnTipClickListener listener;

    public static ReadVideoNetTipDialog newInstance(String title, String message, String leftText,
                                                    String rightText, OnTipClickListener listener) {
        ReadVideoNetTipDialog dialog = new ReadVideoNetTipDialog();
        Bundle args = new Bundle();
        args.putString(KEY_TITLE, title);
        args.putString(KEY_MESSAGE, message);
        args.putString(KEY_LEFT, leftText);
        args.putString(KEY_RIGHT, rightText);
        dialog.setArguments(args);
        dialog.listener = listener;
        return dialog;
    }

    /**
     * Shows over a support FragmentActivity; other hosts get nothing.
     */
    public void show(Activity activity) {
        // Nothing is shown when the activity is already finishing.
        if (activity instanceof FragmentActivity && !activity.isFinishing()) {
            show(((FragmentActivity) activity).getSupportFragmentManager(), "ReadVideoNetTipDialog");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_read_video_net_tip;
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // An empty fallback bundle makes every getString below return null, which the empty-text
        // checks then handle.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        TextView titleView = findViewById(R.id.read_video_tip_title);
        String title = args.getString(KEY_TITLE);
        // A null or empty title hides the title view, so only the message remains.
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
        }
        ((TextView) findViewById(R.id.read_video_tip_message)).setText(args.getString(KEY_MESSAGE));
        TextView leftView = findViewById(R.id.read_video_tip_left);
        TextView rightView = findViewById(R.id.read_video_tip_right);
        // Empty button texts keep the labels from the layout.
        if (!TextUtils.isEmpty(args.getString(KEY_LEFT))) {
            leftView.setText(args.getString(KEY_LEFT));
        }
        if (!TextUtils.isEmpty(args.getString(KEY_RIGHT))) {
            rightView.setText(args.getString(KEY_RIGHT));
        }
        leftView.setOnClickListener(this);
        rightView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed first, so it closes even when no listener is set.
        dismiss();
        if (listener == null) {
            return;
        }
        // Any view other than the right button counts as the left one.
        if (v.getId() == R.id.read_video_tip_right) {
            listener.onRightClick();
        } else {
            listener.onLeftClick();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping the listener keeps the fragment from holding its host's callback after it is
        // destroyed.
        listener = null;
    }

    public interface OnTipClickListener {
        void onLeftClick();

        void onRightClick();
    }
}

/*
 * A BaseDialog fragment that stores its type in the arguments Bundle and its listener in a field.
 * initView picks the message and button text from the type. A button click sets answered, reports
 * to the listener and then dismisses. A cancel by back or an outside touch reports onCancel only
 * while answered is still false, so a button press is not followed by a second cancel report.
 */
package com.ixneren.reader.ui.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.ixneren.reader.ui.view.BaseDialog;
import com.sellaro.iaashow.R;

/**
 * Reader prompt for something only VIPs (or a watched reward video) unlock. The type picks the
 * text: 2 offline VIP chapters, 9 volume-key page turning, any other the expired VIP. The
 * listener hears onConfirm for the main button and onCancel for close, back or outside touch.
 */
public class ReadVipPermissionDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Any other value, including 0 when the arguments are missing, falls to the expired-VIP text.
     */
    public static final int TYPE_OFFLINE_VIP_CHAPTER = 2;
    public static final int TYPE_VOLUME_KEY = 9;

    private static final String KEY_TYPE = "type";

    private PermissionListener listener;
    /**
     * Set by either button; onCancel checks it so that it does not report again.
     */
    private boolean answered;

    public static ReadVipPermissionDialog newInstance(int type, PermissionListener listener) {
        ReadVipPermissionDialog dialog = new ReadVipPermissionDialog();
        Bundle args = new Bundle();
        args.putInt(KEY_TYPE, type);
        dialog.setArguments(args);
        dialog.listener = listener;
        return dialog;
    }

    /**
     * Shows over a support FragmentActivity; other hosts get nothing.
     */
    public void show(Activity activity) {
        if (activity instanceof FragmentActivity && !activity.isFinishing()) {
            show(((FragmentActivity) activity).getSupportFragmentManager(), "ReadVipPermissionDialog");
        }
    }

    private int getType() {
        // Without arguments this gives 0, which selects the default expired-VIP text.
        return getArguments() == null ? 0 : getArguments().getInt(KEY_TYPE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_read_vip_permission;
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        TextView messageView = findViewById(R.id.read_vip_permission_message);
        TextView confirmView = findViewById(R.id.read_vip_permission_confirm);
        // For example, newInstance(9, listener) shows the volume-key text with "去解锁" on the
        // confirm button.
        switch (getType()) {
            case TYPE_OFFLINE_VIP_CHAPTER:
                messageView.setText("离线状态下只能阅读已缓存的VIP章节，开通VIP可畅读全部章节");
                confirmView.setText("开通VIP");
                break;
            case TYPE_VOLUME_KEY:
                messageView.setText("观看一段视频，即可解锁今日音量键翻页");
                confirmView.setText("去解锁");
                break;
            default:
                messageView.setText("您的VIP已过期，续费后继续享受VIP特权");
                confirmView.setText("去VIP中心");
                break;
        }
        confirmView.setOnClickListener(this);
        findViewById(R.id.read_vip_permission_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The flag is set before the callback and dismiss, so a cancel that arrives later is not
        // reported twice.
        answered = true;
        if (listener != null) {
            // Every view other than confirm, which here means the cancel button, reports onCancel.
            if (v.getId() == R.id.read_vip_permission_confirm) {
                listener.onConfirm();
            } else {
                listener.onCancel();
            }
        }
        dismiss();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Reached by back or an outside touch; it reports onCancel once unless a button already
        // answered.
        if (!answered && listener != null) {
            listener.onCancel();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the listener keeps the destroyed fragment from holding its host's callback.
        listener = null;
    }

    public interface PermissionListener {
        void onConfirm();

        void onCancel();
    }
}

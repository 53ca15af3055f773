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
 * Asked when the phone number being bound already belongs to another account (bind answer code
 * 1009): switch to that account or stay. Type 2 comes from a sign-in, any other type from binding
 * in the signed-in account. The listener hears onConfirm for the switch button and onCancel for
 * cancel, back or outside touch.
 */
public class MobChangeAccountDialog extends BaseDialog implements View.OnClickListener {

    public static final int TYPE_LOGIN = 2;

    private static final String KEY_TYPE = "type";

    private ActionListener listener;
    private boolean answered;

    public static MobChangeAccountDialog newInstance(int type) {
        MobChangeAccountDialog dialog = new MobChangeAccountDialog();
        Bundle args = new Bundle();
        args.putInt(KEY_TYPE, type);
        dialog.setArguments(args);
        return dialog;
    }

    public MobChangeAccountDialog setListener(ActionListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Shows over a support FragmentActivity; other hosts get nothing.
     */
    public void show(Activity activity) {
        if (activity instanceof FragmentActivity && !activity.isFinishing()) {
            show(((FragmentActivity) activity).getSupportFragmentManager(), "MobChangeAccountDialog");
        }
    }

    private int getType() {
        return getArguments() == null ? 0 : getArguments().getInt(KEY_TYPE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_mob_change_account;
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        TextView messageView = findViewById(R.id.mob_change_account_message);
        TextView confirmView = findViewById(R.id.mob_change_account_confirm);
        if (getType() == TYPE_LOGIN) {
            messageView.setText("该手机号已绑定其他账户，是否登录该账户？");
            confirmView.setText("登录");
        } else {
            messageView.setText("该手机号已绑定其他账户，是否切换至该账户？");
            confirmView.setText("切换");
        }
        confirmView.setOnClickListener(this);
        findViewById(R.id.mob_change_account_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        answered = true;
        if (listener != null) {
            if (v.getId() == R.id.mob_change_account_confirm) {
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
        if (!answered && listener != null) {
            listener.onCancel();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        listener = null;
    }

    public interface ActionListener {
        void onConfirm();

        void onCancel();
    }
}

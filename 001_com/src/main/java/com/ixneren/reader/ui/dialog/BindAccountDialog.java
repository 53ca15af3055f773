package com.ixneren.reader.ui.dialog;

import android.content.Context;
import android.view.View;

import com.cysanor.library.dialog.core.CenterPopupView;
import com.sellaro.iaashow.R;

/**
 * Personal-center account popup: bind a phone number or open the account page. The popup closes
 * first, then the listener hears the chosen action.
 */
public class BindAccountDialog extends CenterPopupView implements View.OnClickListener {

    private final OnBindActionListener listener;

    public BindAccountDialog(Context context, OnBindActionListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_bind_account;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.bind_account_phone).setOnClickListener(this);
        findViewById(R.id.bind_account_open).setOnClickListener(this);
        findViewById(R.id.bind_account_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (listener == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.bind_account_phone) {
            listener.onBindPhone();
        } else if (id == R.id.bind_account_open) {
            listener.onOpenAccount();
        }
    }

    public interface OnBindActionListener {
        void onBindPhone();

        void onOpenAccount();
    }
}

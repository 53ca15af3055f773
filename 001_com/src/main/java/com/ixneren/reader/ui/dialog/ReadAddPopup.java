package com.ixneren.reader.ui.dialog;

import android.content.Context;
import android.view.View;

import com.cysanor.library.dialog.core.CenterPopupView;
import com.ixneren.reader.ui.util.ThemeManager;
import com.sellaro.iaashow.R;

/**
 * Reader exit prompt for a book that is not on the shelf: add it and leave (onConfirm), leave
 * without adding (onClose), or stay in the reader (onCancel). Every way out ends with onDismiss.
 */
public class ReadAddPopup extends CenterPopupView implements View.OnClickListener {

    private Callback callback;

    public ReadAddPopup(Context context) {
        super(context);
    }

    public void setReadAddPopupListener(Callback callback) {
        this.callback = callback;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_read_add;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.read_add_confirm).setOnClickListener(this);
        findViewById(R.id.read_add_exit).setOnClickListener(this);
        findViewById(R.id.read_add_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (callback != null) {
            int id = v.getId();
            if (id == R.id.read_add_confirm) {
                callback.onConfirm();
            } else if (id == R.id.read_add_exit) {
                callback.onClose();
            } else {
                callback.onCancel();
            }
        }
        dismiss();
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        if (callback != null) {
            callback.onDismiss();
        }
    }

    @Override
    protected boolean isDarkTheme() {
        return ThemeManager.getInstance().isNightMode();
    }

    public interface Callback {
        void onConfirm();

        void onCancel();

        void onClose();

        void onDismiss();
    }
}

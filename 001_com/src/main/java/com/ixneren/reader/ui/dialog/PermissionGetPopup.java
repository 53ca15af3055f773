package com.ixneren.reader.ui.dialog;

import android.content.Context;
import android.view.View;

import com.cysanor.library.dialog.core.CenterPopupView;
import com.sellaro.iaashow.R;

/**
 * Explains the device permissions before the system asks for them: both lines of the layout are
 * shown; "同意" answers true and "拒绝" false to the PermissionCallback, and the popup closes.
 */
public class PermissionGetPopup extends CenterPopupView {

    private final PermissionCallback callback;

    public interface PermissionCallback {
        void onResult(boolean isGet);
    }

    public PermissionGetPopup(Context context, PermissionCallback callback) {
        super(context);
        this.callback = callback;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_get_permission2;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.tv_permission1).setVisibility(View.VISIBLE);
        findViewById(R.id.tv_permission2).setVisibility(View.VISIBLE);
        findViewById(R.id.tv_deny).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answer(false);
            }
        });
        findViewById(R.id.tv_grant).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answer(true);
            }
        });
    }

    private void answer(boolean isGet) {
        dismiss();
        if (callback != null) {
            callback.onResult(isGet);
        }
    }
}

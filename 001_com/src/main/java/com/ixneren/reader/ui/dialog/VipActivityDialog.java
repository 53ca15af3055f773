package com.ixneren.reader.ui.dialog;

import android.content.Context;
import android.view.View;

import com.cysanor.library.dialog.core.CenterPopupView;
import com.ixneren.reader.ui.IntentNavigator;
import com.ixneren.reader.ui.util.ThemeManager;
import com.sellaro.iaashow.R;

/**
 * Reader popup for the current VIP activity (sent by the server as the VIP activity group). The
 * main button opens the VIP center; the close mark only dismisses.
 */
public class VipActivityDialog extends CenterPopupView implements View.OnClickListener {

    public VipActivityDialog(Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_vip_activity;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.vip_activity_open).setOnClickListener(this);
        findViewById(R.id.vip_activity_close).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (v.getId() == R.id.vip_activity_open) {
            IntentNavigator.openVipCenter(getContext());
        }
    }

    @Override
    protected boolean isDarkTheme() {
        return ThemeManager.getInstance().isNightMode();
    }
}

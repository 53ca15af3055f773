package com.ixneren.reader.ui.dialog;

import android.content.Context;
import android.view.View;

import com.cysanor.library.dialog.core.CenterPopupView;
import com.ixneren.reader.ui.util.ThemeManager;
import com.sellaro.iaashow.R;

/**
 * Reader popup offering a change of VIP plan. The listener hears onResult(true) for the buy
 * button and onResult(false) for the close mark; the popup closes either way.
 */
public class ChangeVipPopup extends CenterPopupView implements View.OnClickListener {

    private final Listener listener;

    public ChangeVipPopup(Context context, Listener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_change_vip;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.change_vip_buy).setOnClickListener(this);
        findViewById(R.id.change_vip_close).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (listener != null) {
            listener.onResult(v.getId() == R.id.change_vip_buy);
        }
    }

    @Override
    protected boolean isDarkTheme() {
        return ThemeManager.getInstance().isNightMode();
    }

    public interface Listener {
        void onResult(boolean isClickBuy);
    }
}

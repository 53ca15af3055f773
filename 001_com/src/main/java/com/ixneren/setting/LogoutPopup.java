package com.ixneren.setting;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.ixneren.reader.ui.util.ThemeManager;
import com.sellaro.iaashow.R;
import com.cysanor.library.dialog.core.CenterPopupView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Confirmation popup for logging out. Only the right button reports back, through LogoutListener.
 */
public class LogoutPopup extends CenterPopupView implements View.OnClickListener {
    private TextView leftButton;
    private TextView rightButton;
    private LogoutListener listener;

    public LogoutPopup(@NonNull Context context) {
        super(context);
    }

    private void initViews() {
        leftButton = findViewById(R.id.btn_bottom_left);
        rightButton = findViewById(R.id.btn_bottom_right);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The left button has no case, so a click on it reaches only the shared dismiss() call below.
        switch (v.getId()) {
            case R.id.btn_bottom_right:   //注销
                if (listener != null) {
                    listener.onConfirm();
                }
                break;
        }
        // dismiss() runs after every click, whichever button was pressed.
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setLogoutLisenerl(LogoutListener lisenerl) {
        this.listener = lisenerl;
    }

    public interface LogoutListener {
        void onConfirm();
    }

    @Override
    protected boolean isDarkTheme() {
        return ThemeManager.getInstance().isNightMode();    //是否黑色主题
    }

    @Override
    protected void onCreate() {
        // Views are looked up only after super.onCreate(), so the button fields are null before this
        // runs.
        super.onCreate();
        initViews();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.setting_logout_dialog;
    }


}

/*
 * Centered dialog with a message and a single confirm button. The text given to setContent is
 * stored and written into the view on each beforeShow, and a confirm click dismisses the dialog.
 */
package com.ixneren.setting;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.sellaro.iaashow.R;
import com.cysanor.library.dialog.core.CenterPopupView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class WrittenOffDialog extends CenterPopupView implements View.OnClickListener {

    private TextView confirmButton;

    /**
     * Stays null until setContent is called; call it before showing, since only beforeShow copies
     * it into contentText.
     */
    private String content;

    private TextView contentText;

    public WrittenOffDialog(Context context) {
        super(context);
    }

    private void initViews() {
        contentText = findViewById(R.id.tv_written_off_content);

        confirmButton = findViewById(R.id.tv_written_off_confirm);

        confirmButton.setOnClickListener(this);
    }

    @Override
    protected void beforeShow() {
        // beforeShow() reads contentText, so it relies on onCreate() having run first. Text set after beforeShow() does not
        // appear until beforeShow() runs again. A null content shows empty text.
        super.beforeShow();
        contentText.setText(content);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Only the confirm button dismisses; any other clicked view is just passed to the tracking
        // helper.
        switch (view.getId()) {
            case R.id.tv_written_off_confirm:
                dismiss();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initViews();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_written_off_layout;
    }
}

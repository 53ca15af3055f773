/*
 * Confirms deleting a shelf book in a dialog built from ygz_shelf_delete_book_dialog_layout and
 * reports the choice to the PushDialogCallback given to newInstance. Cancelling, by button or by
 * cancelling the dialog, ends in onDismiss(); the 删除 button ends in onToggle(true). Each button
 * also logs event 2001 with its own code, 1-71 or 1-72.
 */
package com.ixneren.reader.ui.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.ixneren.reader.ui.view.BaseDialog;
import com.sellaro.iaashow.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class DeleteShelfBookDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Set only through newInstance and cleared in onDestroy, so callbacks after destruction are
     * dropped.
     */
    private PushDialogCallback listener;

    public static DeleteShelfBookDialog newInstance(PushDialogCallback listener) {

        DeleteShelfBookDialog dialog = new DeleteShelfBookDialog();
        dialog.setListener(listener);
        return dialog;
    }

    private void setListener(PushDialogCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Covers closing without a button, such as a back press, so the caller gets onDismiss()
        // just as with the cancel button.
        super.onCancel(dialog);
        if (listener != null) {
            listener.onDismiss();
        }
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ygz_common_bottom_cancel) {
            dismiss();
            logEvent("2001", "1-71", "");
            if (listener != null) {
                listener.onDismiss();
            }
        } else if (id == R.id.ygz_common_bottom_sure) {
            logEvent("2001", "1-72", "");
            if (listener != null) {
                listener.onToggle(true);
            }
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        listener = null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ygz_shelf_delete_book_dialog_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        View cancelView = findViewById(R.id.ygz_common_bottom_cancel);
        Button sureView = (Button) findViewById(R.id.ygz_common_bottom_sure);
        // The shared layout's sure button is relabelled 删除 here.
        sureView.setText("删除");
        cancelView.setOnClickListener(this);
        sureView.setOnClickListener(this);
    }
}

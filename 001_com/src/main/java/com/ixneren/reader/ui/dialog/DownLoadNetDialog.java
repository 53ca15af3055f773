/*
 * Asks whether to keep downloading, with buttons labelled 取消下载 and 继续下载, and passes the answer to
 * the DownLoadNetCallback given to newInstance. A click first dismisses the dialog; then the
 * cancel button calls onCancel() and the sure button calls onConfirm().
 */
package com.ixneren.reader.ui.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.ixneren.reader.ui.view.BaseDialog;
import com.sellaro.iaashow.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class DownLoadNetDialog extends BaseDialog implements View.OnClickListener {
    private DownLoadNetCallback listener;

    public static DownLoadNetDialog newInstance(DownLoadNetCallback listener) {

        DownLoadNetDialog iosPushDialog = new DownLoadNetDialog();
        iosPushDialog.setListener(listener);
        return iosPushDialog;
    }

    private void setListener(DownLoadNetCallback listener) {
        this.listener = listener;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Dismissing before the switch means the listener runs after this dialog has already been
        // asked to close.
        dismiss();
        int id = v.getId();
        if (id == R.id.ygz_common_bottom_cancel) {
            if (listener != null) {
                listener.onCancel();
            }
        } else if (id == R.id.ygz_common_bottom_sure) {
            if (listener != null) {
                listener.onConfirm();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Only the two buttons call this interface, since the listener field is private to this class.
     */
    public interface DownLoadNetCallback {
        void onCancel();
        void onConfirm();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping the listener on destroy keeps late clicks from reaching it.
        listener = null;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.download_net_dialog_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        Button cancelView = (Button) findViewById(R.id.ygz_common_bottom_cancel);
        Button sureView = (Button) findViewById(R.id.ygz_common_bottom_sure);
        cancelView.setText("取消下载");
        sureView.setText("继续下载");
        cancelView.setOnClickListener(this);
        sureView.setOnClickListener(this);
    }
}

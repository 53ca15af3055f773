/*
 * Responds to the VIP permission dialog. Confirming logs a statistics event and opens the VIP
 * centre page in a web activity, while cancelling only logs a different event.
 */
package com.ixneren.reader.ui;

import android.content.Intent;

import com.ixneren.reader.ui.dialog.ReadVipPermissionDialog;
import com.ixneren.reader.ui.view.StartNewWebActivity;
import com.ixneren.readerapi.network.UrlManager;

class VipPermissionListener implements ReadVipPermissionDialog.PermissionListener {
    final FrameActivity activity;

    VipPermissionListener(FrameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.sendDataLog("2052", "1-2", "");
        Intent vipIntent = new Intent(activity, StartNewWebActivity.class);
        // The source tag passed to the VIP centre URL combines the same two codes used in the log
        // call above.
        vipIntent.putExtra("url", UrlManager.getVipCenter("2052&1-2", "vip_expirepopup"));
        vipIntent.putExtra("web_refresh_flag", 333);
        activity.startActivity(vipIntent);
    }

    @Override
    public void onCancel() {
        activity.sendDataLog("2052", "1-3", "");
    }


}

/*
 * Answers the permission popup shown after trust agreement. Yes requests the activity's
 * permissions with request code 1, and no skips straight to initAfterPermission. It reaches the
 * activity through the trust listener.
 */
package com.ixneren.reader.ui;

import com.ixneren.reader.ui.dialog.PermissionGetPopup;

class PermissionResultListener implements PermissionGetPopup.PermissionCallback {
    final FlashTrustDialogListener flashActivity;

    PermissionResultListener(FlashTrustDialogListener flashActivity) {
        this.flashActivity = flashActivity;
    }

    @Override
    public void onResult(boolean isGet) {
        if (isGet) {
            flashActivity.activity.requestPermission(1, flashActivity.activity.permissions);
        } else {
            flashActivity.activity.initAfterPermission();
        }
    }
}

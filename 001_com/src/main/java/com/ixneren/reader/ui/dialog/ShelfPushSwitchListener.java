/*
 * Reacts to the shelf push switch by saving the new state as the push-enabled preference. It then
 * passes that state to the dialog's switch callback, if one is set.
 */
package com.ixneren.reader.ui.dialog;

import com.ixneren.reader.ui.util.UserPrefs;
import com.common.util.LogUtil;
import com.widget.SwitchButton;

class ShelfPushSwitchListener implements SwitchButton.OnCheckedChangeListener {
    final ShelfBookPushDialog dialog;

    ShelfPushSwitchListener(ShelfBookPushDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCheckedChanged(SwitchButton switchButton, boolean checked) {
        LogUtil.d("ShelfBookPushDialog", checked ? "Checked" : "UnChecked");
        // The dialog's userPrefs field is filled here on first use, so the preference write works
        // even if the dialog never set it.
        if (dialog.userPrefs == null) {
            dialog.userPrefs = UserPrefs.getInstance();
        }
        dialog.userPrefs.setUmPushEnabled(checked);
        if (dialog.pushSwitchCallback != null) {
            dialog.pushSwitchCallback.isOpenOrClose(checked);
        }
    }
}

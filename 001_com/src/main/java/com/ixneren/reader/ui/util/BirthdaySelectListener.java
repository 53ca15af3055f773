/*
 * Receives the birthday picked in the dialog. When the device is online it posts a
 * BirthdayUpdateTask to the host's main handler; offline it only shows the modify-failed toast and
 * sends nothing.
 */
package com.ixneren.reader.ui.util;

import com.ixneren.reader.ui.dialog.BirthDaySeletedDialog;
import com.ixneren.readerapi.utils.DeviceUtils;
import com.sellaro.iaashow.R;

class BirthdaySelectListener implements BirthDaySeletedDialog.OnBirthdaySelectedListener {
    final H5Android host;

    BirthdaySelectListener(H5Android h5Android) {
        this.host = h5Android;
    }

    @Override
    public void onSelected(String birthday) {
        if (DeviceUtils.isOnline()) {
            this.host.mMainHandler.post(new BirthdayUpdateTask(this, birthday));
        } else {
            ToastHelper.showShort(R.string.txt_modify_fail);
        }
    }
}

/*
 * Saves the OAID through DeviceUtils.saveOaid, exactly as MiitHelper delivers it once the device
 * ids are available.
 */
package com.ixneren.reader.ui;

import com.ixneren.readerapi.utils.DeviceUtils;
import com.ixneren.readerapi.utils.MiitHelper;

class FrameMiitListener implements MiitHelper.OnIdsAvailableListener {
    final FrameActivity activity;

    FrameMiitListener(FrameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onIdsAvailable(String oaid) {
        DeviceUtils.saveOaid(oaid);
    }
}

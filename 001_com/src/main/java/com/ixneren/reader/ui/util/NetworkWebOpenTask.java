/*
 * Runnable that opens url in a new web view through the host with the given type and mode, but
 * only when the device is online; offline it shows the network-exception toast instead.
 * Connectivity is tested when the task runs, not when it is posted.
 */
package com.ixneren.reader.ui.util;

import com.ixneren.readerapi.utils.DeviceUtils;
import com.sellaro.iaashow.R;

class NetworkWebOpenTask implements Runnable {
    final H5Android host;
    private final String url;
    private final int type;
    private final int mode;

    NetworkWebOpenTask(H5Android h5Android, String url, int type, int mode) {
        this.host = h5Android;
        this.url = url;
        this.type = type;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (DeviceUtils.isOnline()) {
            this.host.startNewWebView(this.url, this.type, this.mode);
        } else {
            ToastHelper.showShort(R.string.txt_network_exception);
        }
    }
}

/*
 * Waits in a loop for the app to move to the background and reports the outcome to the page. It
 * calls startAppStatus('1') as soon as isAppInBackground is true, or startAppStatus('0') once the
 * app has stayed in the foreground for timeoutSeconds.
 */
package com.ixneren.reader.ui.util;

class AppStatusCheckTask implements Runnable {
    final H5Android host;
    final int timeoutSeconds;
    AppStatusCheckTask(H5Android android, int timeoutSeconds){
        this.host = android;
        this.timeoutSeconds = timeoutSeconds;
    }
    @Override
    public void run() {

        long now = System.currentTimeMillis();
        long luanchTime = 0L;

        // luanchTime starts at 0, so the first test is negative; each foreground check stamps the
        // current time, so the loop ends once more than timeoutSeconds × 1000 ms have passed, e.g.
        // 5 gives 5000 ms.
        while (luanchTime - now < timeoutSeconds * 1000) {
            if (!host.isAppInBackground(host.mContext)) {
                luanchTime = System.currentTimeMillis();
            } else {
                if (host.controller != null) {
                    host.controller.loadUrl("javascript:startAppStatus(" + "\'" + "1" + "\'" + ")");
                }
                return;
            }
        }
        // return status failure
        if (host.controller != null) {
            host.controller.loadUrl("javascript:startAppStatus(" + "\'" + "0" + "\'" + ")");
        }
    }
}

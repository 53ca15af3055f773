/*
 * Runs a web-page action on the host after calling dismissWebDialog and logging the type. Type 1
 * opens a new web view with mode 0, type 2 shows a dialog of dialogSize, type 3 finishes the host
 * activity, and type 4 loads url in the current StartNewWebActivity. Type 5 pauses that activity's
 * web view or switches a FrameActivity to the make-money tab; type 0 and any other value do
 * nothing more.
 */
package com.ixneren.reader.ui.util;

import com.ixneren.reader.index.fragment.FragmentTabIndex;
import com.ixneren.reader.ui.FrameActivity;
import com.ixneren.reader.ui.view.StartNewWebActivity;
import com.common.libraries.log.DebugLog;

class WebActionTask implements Runnable {
    final H5Android host;
    private final int type;
    private final String url;
    private final double dialogSize;

    WebActionTask(H5Android h5Android, int type, String url, double dialogSize) {
        this.host = h5Android;
        this.type = type;
        this.url = url;
        this.dialogSize = dialogSize;
    }

    @Override
    public void run() {
        this.host.dismissWebDialog();
        DebugLog.info(H5Android.TAG, "type=" + this.type);
        int i = this.type;
        if (i != 0) {
            if (i == 1) {
                // The type passed on here is always 1, and mode is fixed at 0.
                this.host.startNewWebView(this.url, this.type, 0);
            } else if (i == 2) {
                this.host.showWebDialog(this.url, this.dialogSize);
            } else if (i == 3) {
                this.host.mContext.finish();
            } else if (i == 4) {
                ((StartNewWebActivity) this.host.mContext).loadCommonUrl(this.url);
            } else if (i == 5) {
                // Type 5 checks the context's class, so a context that is neither activity type
                // does nothing.
                if (this.host.mContext instanceof StartNewWebActivity) {
                    ((StartNewWebActivity) this.host.mContext).pauseWebView();
                } else if (this.host.mContext instanceof FrameActivity) {
                    ((FrameActivity) this.host.mContext).setCurrentView(FragmentTabIndex.MAKE_MONEY);
                }
            }
        }
    }
}

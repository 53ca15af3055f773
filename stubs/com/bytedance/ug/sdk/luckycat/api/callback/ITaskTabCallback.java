// Stand-in for the ByteDance LuckyCat SDK: events of the task page.
package com.bytedance.ug.sdk.luckycat.api.callback;

public interface ITaskTabCallback {
    void onWebViewShow();

    void onClose();
}

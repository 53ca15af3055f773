/*
 * Umeng callback that, on success, marks push as enabled in the pushSettings of the listener's
 * activity; a failure leaves that stored flag unchanged and does nothing else.
 */
package com.ixneren.setting;

import com.umeng.message.IUmengCallback;

class PushEnableCallback implements IUmengCallback {
    final PushSwitchListener pushSwitchListener;

    PushEnableCallback(PushSwitchListener pushSwitchListener) {
        this.pushSwitchListener = pushSwitchListener;
    }

    @Override
    public void onSuccess() {
        pushSwitchListener.activity.pushSettings.setUmPushEnabled(true);
    }

    @Override
    public void onFailure(String code, String message) {

    }
}

/*
 * Umeng callback that, on success, marks push as disabled in the pushSettings of the listener's
 * activity; a failure leaves that stored flag unchanged and does nothing else.
 */
package com.ixneren.setting;

import com.umeng.message.IUmengCallback;

class PushDisableCallback implements IUmengCallback {
    final PushSwitchListener pushSwitchListener;

    PushDisableCallback(PushSwitchListener pushSwitchListener) {
        this.pushSwitchListener = pushSwitchListener;
    }

    @Override
    public void onSuccess() {
        pushSwitchListener.activity.pushSettings.setUmPushEnabled(false);
    }

    @Override
    public void onFailure(String code, String message) {

    }
}

/*
 * Receives the result of PushAgent registration. A successful token is logged and posted to the
 * server through PushManager.postDeviceToken, and a failure is only logged.
 */
package com.ixneren.push.umeng;

import com.common.util.LogUtil;
import com.umeng.message.api.UPushRegisterCallback;

class RegisterCallback implements UPushRegisterCallback {
    final PushManager manager;

    RegisterCallback(PushManager pushManager) {
        this.manager = pushManager;
    }

    @Override
    public void onSuccess(String deviceToken) {
        LogUtil.e("Umeng_Push", "注册成功：deviceToken：--> " + deviceToken);
        // postDeviceToken drops empty tokens and skips the upload while the user ID is -1.
        manager.postDeviceToken(deviceToken);
    }

    @Override
    public void onFailure(String errCode, String errDesc) {
        LogUtil.d("Umeng_Push", "注册失败：--> " + "code:" + errCode + ", desc:" + errDesc);
    }
}

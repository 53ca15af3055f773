// Stand-in for the NetEase Yidun quick-login SDK: result of the one-pass login page.
package com.netease.nis.quicklogin.listener;

import org.json.JSONObject;

public abstract class QuickLoginTokenListener {
    public abstract void onGetTokenSuccess(String ydToken, String accessCode);

    public abstract void onGetTokenError(String ydToken, String message);

    public void onCancelGetToken() {
    }

    /** Extra messages from the login page; false means not handled. */
    public boolean onExtendMsg(JSONObject extendMsg) {
        return false;
    }
}

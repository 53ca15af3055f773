/*
 * Tells the page whether the account has a bound phone by calling jsBindPhone_callBack with the
 * account's isBind value, or "0" when there is no account; nothing is sent when the host has no
 * controller.
 */
package com.ixneren.reader.ui.util;

import com.ixneren.dbservice.entity.AccountData;

class BindPhoneCallbackTask implements Runnable {
    final H5Android host;
    BindPhoneCallbackTask(H5Android android){
        this.host = android;
    }
    @Override
    public void run() {
        int isBind = 0;
        AccountData account = GlobalApp.getInstance().getAccount();
        if (host.controller == null)
            return;
        if (account != null) {
            isBind = account.getIsBind();
            host.controller.loadUrl("javascript:jsBindPhone_callBack(\"" + isBind + "\")");
        } else
            host.controller.loadUrl("javascript:jsBindPhone_callBack(\"" + "0" + "\")");
    }
}

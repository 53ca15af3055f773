// Stand-in for the NetEase Yidun quick-login SDK: result of prefetching the phone number.
package com.netease.nis.quicklogin.listener;

public abstract class QuickLoginPreMobileListener {
    public abstract void onGetMobileNumberSuccess(String ydToken, String mobileNumber);

    public abstract void onGetMobileNumberError(String ydToken, String message);
}

// Stand-in for the Pangle content (drama) SDK: the app's answers on which device data the SDK may read.
package com.bytedance.sdk.dp;

public abstract class IDPPrivacyController {
    public boolean isCanUsePhoneState() {
        return false;
    }

    public boolean isCanUseAndroidId() {
        return false;
    }

    public String getAndroidId() {
        return null;
    }

    public String getImei() {
        return null;
    }

    public String getImsi() {
        return null;
    }

    public boolean isTeenagerMode() {
        return false;
    }
}

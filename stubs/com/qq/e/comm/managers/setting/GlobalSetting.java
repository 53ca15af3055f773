// Stand-in for the Tencent GDT ad SDK: global privacy switches, remembered only.
package com.qq.e.comm.managers.setting;

public class GlobalSetting {
    private static boolean agreeReadAndroidId = true;
    private static boolean agreeReadDeviceId = true;

    public static void setAgreeReadAndroidId(boolean agree) {
        agreeReadAndroidId = agree;
    }

    public static void setAgreeReadDeviceId(boolean agree) {
        agreeReadDeviceId = agree;
    }
}

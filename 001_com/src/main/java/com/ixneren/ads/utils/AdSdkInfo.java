package com.ixneren.ads.utils;

/**
 * sdkId prefixes of the vendors that the report helpers name (see AdvtisementBaseView for the
 * full list).
 */
public class AdSdkInfo {

    public static final String ADX = "ADX_SDK";
    public static final String TT_SDK = "TT_SDK";
    public static final String HUAWEI_SDK = "HUAWEI_SDK";

    private AdSdkInfo() {
    }
}

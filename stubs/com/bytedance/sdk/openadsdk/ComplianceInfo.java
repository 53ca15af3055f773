// Stand-in for the Pangle (CSJ) ad SDK: app compliance info of a download ad (the placeholder ads carry none).
package com.bytedance.sdk.openadsdk;

public class ComplianceInfo {
    private String appVersion = "";
    private String developerName = "";
    private String privacyUrl = "";
    private String permissionUrl = "";

    public String getAppVersion() {
        return appVersion;
    }

    public String getDeveloperName() {
        return developerName;
    }

    public String getPrivacyUrl() {
        return privacyUrl;
    }

    public String getPermissionUrl() {
        return permissionUrl;
    }
}

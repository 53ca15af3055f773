// Stand-in for the Tencent GDT ad SDK: app compliance info of a download ad (the placeholder ads carry none).
package com.qq.e.ads.nativ;

public class NativeUnifiedADAppMiitInfo {
    private String authorName = "";
    private String versionName = "";
    private String permissionsUrl = "";
    private String privacyAgreement = "";

    public String getAuthorName() {
        return authorName;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getPermissionsUrl() {
        return permissionsUrl;
    }

    public String getPrivacyAgreement() {
        return privacyAgreement;
    }
}

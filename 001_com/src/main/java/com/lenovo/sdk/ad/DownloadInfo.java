package com.lenovo.sdk.ad;

/**
 * The app download behind a download ad: the app's name and package.
 */
public class DownloadInfo {
    public String appName;
    public String packageName;
}

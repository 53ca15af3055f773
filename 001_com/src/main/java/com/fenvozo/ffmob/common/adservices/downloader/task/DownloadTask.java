/*
 * Holds the details of one download: display name, package name, download id, an optional extra
 * string, and JSON arrays of urls, names and paths. The three static factories reach private
 * constructors, and each fills a different subset of fields; any field not passed stays null until
 * its setter is called. Elsewhere the download id is hashed to match completed downloads, the
 * package name is matched against install broadcasts, and the path array is what gets reported
 * after an install.
 */
package com.fenvozo.ffmob.common.adservices.downloader.task;

import com.fenvozo.ffmob.util.StringUtils;

import org.json.JSONArray;

public class DownloadTask {
    private String displayName;
    private JSONArray nameArray;
    /**
     * Compared with the "package:" data of PACKAGE_ADDED broadcasts and used as the key in the
     * pendingPackages set.
     */
    private String packageName;
    /**
     * Passed to AdLoadController.reportUrls once the package is installed, so a null here reaches
     * that call unchanged.
     */
    private JSONArray pathArray;
    /**
     * Matched only by its MD5 hash, which the receiver computes from the current value each time a
     * download completes.
     */
    private String downloadId;
    private JSONArray urlArray;
    private String extra;

    private DownloadTask(String displayName, String packageName, String downloadId) {
        this.displayName = displayName;
        this.packageName = packageName;
        this.downloadId = downloadId;
    }

    private DownloadTask(String displayName, String packageName, String downloadId, String extra, JSONArray urlArray, JSONArray nameArray, JSONArray pathArray) {
        this.displayName = displayName;
        this.packageName = packageName;
        this.downloadId = downloadId;
        this.extra = extra;
        this.nameArray = nameArray;
        this.urlArray = urlArray;
        this.pathArray = pathArray;
    }

    private DownloadTask(String displayName, String packageName, String downloadId, JSONArray urlArray, JSONArray nameArray, JSONArray pathArray) {
        this.displayName = displayName;
        this.packageName = packageName;
        this.downloadId = downloadId;
        this.urlArray = urlArray;
        this.nameArray = nameArray;
        this.pathArray = pathArray;
    }

    /**
     * The only factory that sets extra; the other two leave it null.
     */
    public static DownloadTask createWithKeyAndArrays(String displayName, String packageName, String downloadId, String extra, JSONArray urlArray, JSONArray nameArray, JSONArray pathArray) {
        return new DownloadTask(displayName, packageName, downloadId, extra, urlArray, nameArray, pathArray);
    }

    public static DownloadTask createWithArrays(String displayName, String packageName, String downloadId, JSONArray urlArray, JSONArray nameArray, JSONArray pathArray) {
        return new DownloadTask(displayName, packageName, downloadId, urlArray, nameArray, pathArray);
    }

    /**
     * Leaves the url, name and path arrays null until the setters fill them.
     */
    public static DownloadTask create(String displayName, String packageName, String downloadId) {
        return new DownloadTask(displayName, packageName, downloadId);
    }

    public void setUrlArray(JSONArray urlArray) {
        this.urlArray = urlArray;
    }

    public void setNameArray(JSONArray nameArray) {
        this.nameArray = nameArray;
    }

    public void setPathArray(JSONArray pathArray) {
        this.pathArray = pathArray;
    }

    public JSONArray getUrlArray() {
        return this.urlArray;
    }

    public JSONArray getNameArray() {
        return this.nameArray;
    }

    public JSONArray getPathArray() {
        return this.pathArray;
    }

    // Falls back to the package name when no display name is set
    public String getDisplayName() {
        // StringUtils.isBlank decides the fallback, so a display name made only of whitespace also
        // yields the package name.
        return StringUtils.isBlank(this.displayName) ? this.packageName : this.displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getDownloadId() {
        return this.downloadId;
    }

    /**
     * Changing this after its hash has been added to pendingDownloadIds stops the completion
     * broadcast from matching this task.
     */
    public void setDownloadId(String downloadId) {
        this.downloadId = downloadId;
    }
}

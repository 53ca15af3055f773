package com.ixneren.readerapi.entity;

import java.io.Serializable;

/**
 * Facts about an ad's downloaded apk; its size tells whether the file on disk is complete.
 */
public class ZTAdApkDwonBean implements Serializable {

    private long apkSize;

    public void setApkSize(long apkSize) {
        this.apkSize = apkSize;
    }

    public long getApkSize() {
        return apkSize;
    }
}

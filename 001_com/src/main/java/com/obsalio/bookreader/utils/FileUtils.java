/*
 * Checks whether a path names an existing file or directory, and answers false for a null or empty
 * path.
 */
package com.obsalio.bookreader.utils;

import android.text.TextUtils;

import java.io.File;

/**
 * 文件工具
 */
public class FileUtils {

    public static boolean exists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }
}

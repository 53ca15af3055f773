package com.ixneren.reader.util;

import android.content.Context;

import com.ixneren.readerapi.common.GlobalConstants;

import java.io.File;

/**
 * The reader's temporary files, kept in the "reader" folder of the app's cache directory.
 */
public class ReaderCacheUtil {

    public static void clear() {
        Context context = GlobalConstants.getAppContext();
        if (context == null) {
            return;
        }
        delete(new File(context.getCacheDir(), "reader"));
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}

package com.cysanor.freebook.common.utils;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts the files whose name ends with suffix and that were last changed before time (a
 * timestamp in ms) (FileTotalUtils.createSuffixTimeFilter).
 */
class WriteCommentCallback implements FileFilter {
    final FileTotalUtils owner;
    final long time;
    final String suffix;

    WriteCommentCallback(FileTotalUtils owner, long time, String suffix) {
        this.owner = owner;
        this.time = time;
        this.suffix = suffix;
    }

    @Override
    public boolean accept(File file) {
        return file.isFile() && suffix != null && file.getName().endsWith(suffix)
                && file.lastModified() < time;
    }
}

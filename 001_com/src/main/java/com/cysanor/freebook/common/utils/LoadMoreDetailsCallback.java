/*
 * Filters files by name suffix for FileTotalUtils. Directories are rejected, and the null check
 * makes a null suffix reject everything before endsWith is ever reached.
 */
package com.cysanor.freebook.common.utils;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts the files whose name ends with suffix (FileTotalUtils.createSuffixFilter).
 */
class LoadMoreDetailsCallback implements FileFilter {
    final FileTotalUtils owner;
    final String suffix;

    LoadMoreDetailsCallback(FileTotalUtils owner, String suffix) {
        this.owner = owner;
        this.suffix = suffix;
    }

    @Override
    public boolean accept(File file) {
        return file.isFile() && suffix != null && file.getName().endsWith(suffix);
    }
}

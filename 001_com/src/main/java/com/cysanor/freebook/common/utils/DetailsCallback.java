package com.cysanor.freebook.common.utils;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts the files last changed before expireTime, a timestamp in ms
 * (FileTotalUtils.createAgeFilter).
 */
class DetailsCallback implements FileFilter {
    final FileTotalUtils owner;
    final long expireTime;

    DetailsCallback(FileTotalUtils owner, long expireTime) {
        this.owner = owner;
        this.expireTime = expireTime;
    }

    @Override
    public boolean accept(File file) {
        return file.isFile() && file.lastModified() < expireTime;
    }
}

package com.cysanor.freebook.common.utils;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts the files that match a FillterConfig: a name ending with suffix_single or with one of
 * suffix (when set), last changed between startTimer and endTimer, and at least length bytes long
 * (FileTotalUtils.walkFiles).
 */
class ConfigFilter implements FileFilter {
    final FileTotalUtils owner;
    final FileTotalUtils.FillterConfig config;

    ConfigFilter(FileTotalUtils owner, FileTotalUtils.FillterConfig config) {
        this.owner = owner;
        this.config = config;
    }

    @Override
    public boolean accept(File file) {
        if (!file.isFile() || config == null) {
            return false;
        }
        String name = file.getName();
        boolean match = config.suffix_single != null && name.endsWith(config.suffix_single);
        boolean hasList = config.suffix != null && !config.suffix.isEmpty();
        if (!match && hasList) {
            for (String s : config.suffix) {
                if (s != null && name.endsWith(s)) {
                    match = true;
                    break;
                }
            }
        }
        if (!match && (config.suffix_single != null || hasList)) {
            return false;
        }
        long modified = file.lastModified();
        if (modified < config.startTimer || modified > config.endTimer) {
            return false;
        }
        return file.length() >= config.length;
    }
}

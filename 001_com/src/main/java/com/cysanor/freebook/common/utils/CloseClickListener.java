package com.cysanor.freebook.common.utils;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;

/**
 * Small file helpers used by FileTotalUtils, UserIdManager and LegacyStorageMigrator: path to
 * file, existence, deletion, preparing a file for writing, and walking or cleaning a directory
 * with a FileFilter.
 */
public class CloseClickListener {

    private CloseClickListener() {
    }

    /** null for a null or blank path. */
    public static File toFile(String path) {
        return isEmpty(path) ? null : new File(path);
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.toString().trim().length() == 0;
    }

    public static String joinPath(String dir, String name) {
        if (isEmpty(dir)) {
            return name;
        }
        return dir.endsWith(File.separator) ? dir + name : dir + File.separator + name;
    }

    public static boolean exists(String path) {
        File file = toFile(path);
        return file != null && file.exists();
    }

    /** Deletes a file, or a directory with everything in it. */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
        }
        return file.delete();
    }

    public static boolean deleteFile(String path) {
        return deleteFile(toFile(path));
    }

    /** A file that exists, is a plain file and can be read. */
    public static boolean isReadable(File file) {
        return file != null && file.isFile() && file.canRead();
    }

    /**
     * Makes file ready to be written: its parent directories exist and it is not a directory.
     */
    public static boolean prepareFile(File file) {
        if (file == null || file.isDirectory()) {
            return false;
        }
        File parent = file.getAbsoluteFile().getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        if (file.exists()) {
            return file.canWrite();
        }
        try {
            return file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Visits every file below root (root included when it is a file), offering each to filter.
     */
    public static void walkFiles(File root, FileFilter filter) {
        if (root == null || !root.exists() || filter == null) {
            return;
        }
        if (root.isFile()) {
            filter.accept(root);
            return;
        }
        File[] children = root.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            walkFiles(child, filter);
        }
    }

    /** Deletes the files directly in dir that filter accepts. */
    public static void deleteByFilter(File dir, FileFilter filter) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] files = dir.listFiles(filter);
        if (files == null) {
            return;
        }
        for (File file : files) {
            deleteFile(file);
        }
    }

    public static void deleteByFilter(String dir, FileFilter filter) {
        deleteByFilter(toFile(dir), filter);
    }
}

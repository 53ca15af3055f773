/*
 * Moves books out of the old external-storage FreeBook folders into the new book directories, and
 * reads or deletes a legacy unique-ID file kept in a hidden folder. migrateBooks is the entry
 * point. It sets the update flag, then stops unless isVersionChanged reports a version code
 * different from the stored one (a check that also records the new code), and stops again if the
 * migrated book path already exists. Otherwise the local_book folder moves in one mv command, and
 * each entry of the book folder moves with its own quoted mv. The singleton has no instance
 * fields, since every path is a static value computed once from the external storage root.
 */
package com.cysanor.freebook.common;

import android.os.Environment;

import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.UserPrefs;
import com.ixneren.reader.util.ShellUtils;
import com.ixneren.readerapi.common.GlobalConstants;
import com.common.libraries.log.DebugLog;
import com.cysanor.freebook.common.utils.CloseClickListener;
import com.cysanor.freebook.common.utils.FileTotalUtils;

import java.io.File;

/**
 * 迁移旧外部存储目录中的书籍文件，并读取/删除旧的唯一 ID 文件。
 */
public class LegacyStorageMigrator {

    private static final String TAG = "UpdateQUtils";

    private static LegacyStorageMigrator instance;

    /**
     * Read once at class load, so every path below uses the storage root as it was at that moment.
     */
    private static final String externalStorageRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
    /**
     * Holds the legacy ID file ".jdoe", which deleteOldUniqueId and getOldUniqueId both look for.
     */
    private static final String hiddenIdDir = externalStorageRoot + "/.hide_freebook";

    /** 旧版本外部存储目录（迁移源） */
    public static final String bookDir = externalStorageRoot + "/FreeBook/book";
    /**
     * Source folder moved as a whole by moveFileByCmd into BOOK_ROOT_DIR, unlike bookDir, whose
     * entries are moved one at a time.
     */
    public static final String localBookDir = externalStorageRoot + "/FreeBook/local_book";

    /**
     * Creates the shared instance on first use; the second null check inside the lock stops a
     * thread that waited on the lock from creating another instance.
     */
    public static LegacyStorageMigrator getInstance() {
        if (instance == null) {
            synchronized (LegacyStorageMigrator.class) {
                if (instance == null) {
                    instance = new LegacyStorageMigrator();
                }
            }
        }
        return instance;
    }

    /** 判断版本是否更新，以决定是否需要执行迁移 */
    public boolean isVersionChanged() {
        final UserPrefs preferenceUtils = UserPrefs.getInstance();
        int currentVersionCode = GlobalApp.getInstance().getVersionCode();
        // A missing or non-numeric stored value makes parseInt throw, which leaves -1, so a first
        // run always counts as a change; for example, a stored "abc" becomes -1, which differs
        // from any real version code.
        String sVerCode = preferenceUtils.getStringPref("verCodeUpdateQ");
        int verCode = -1;
        try {
            verCode = Integer.parseInt(sVerCode);
        } catch (Exception e) {
            verCode = -1;
        }
        if (currentVersionCode != verCode) {
            // The current code is saved before returning true, so a second call in the same
            // version returns false; calling this anywhere else uses up the migration trigger.
            preferenceUtils.putStringValue("verCodeUpdateQ", currentVersionCode + "");
            return true;
        }
        return false;
    }


    /** 删除老 ID 文件 */
    public void deleteOldUniqueId() {
        // Deletion is attempted only when the file is present.
        String oldPath = CloseClickListener.joinPath(hiddenIdDir, ".jdoe");
        if (CloseClickListener.exists(oldPath)) {
            CloseClickListener.deleteFile(oldPath);
        }
    }


    /** 读取老 ID 文件内容，不存在返回空串 */
    public String getOldUniqueId() {
        String oldPath = CloseClickListener.joinPath(hiddenIdDir, ".jdoe");
        boolean exists = CloseClickListener.exists(oldPath);

        DebugLog.log("getOldUniqueId", exists + " --->>>is Exit");
        if (exists) {
            // The file is read twice, once for the log and once for the result; the result is null
            // if the read fails even though the file exists.
            DebugLog.log("getOldUniqueId", "" + FileTotalUtils.getInstance().readText(oldPath, "utf-8"));
            return FileTotalUtils.getInstance().readText(oldPath, "utf-8");
        }
        return "";
    }


    /** 执行旧存储目录 → 新目录的书籍迁移 */
    public void migrateBooks() {
        final UserPrefs preferenceUtils = UserPrefs.getInstance();
        // The flag is set on every call, before and whatever the outcome of the version check.
        if (!preferenceUtils.isUpdateQ()) {
            preferenceUtils.setUpdateQ(true);
        }

        // The version code is already recorded at this point, so if the existence check below
        // skips the move, it is not retried until the next version change.
        if (!isVersionChanged()) {
            return;
        }

        // The presence of this path marks the migration as already done, which keeps books from
        // being moved twice.
        File oldBookPath = new File(GlobalConstants.MIGRATED_BOOK_PATH);
        if (oldBookPath.exists()) { // 已存在则不再移动
            return;
        }

        // Local books are moved first as one folder, then the regular books entry by entry.
        moveFileByCmd(localBookDir, GlobalConstants.BOOK_ROOT_DIR, "local_book");
        moveBooks(bookDir, GlobalConstants.BOOK_DIR);
    }

    /**
     * 递归将文件夹中的文件移动到目标文件夹
     *
     * @param strSrcDir 源文件夹
     * @param strDstDir 目标文件夹
     */
    private boolean copyDirectory(String strSrcDir, String strDstDir) {
        // Files are moved with renameTo and subfolders are handled recursively under a same-named
        // target folder; true only means the source was a directory, because per-file results are
        // ignored.
        File srcDir = new File(strSrcDir);
        if (srcDir.exists() && srcDir.isDirectory()) {
            File dstDir = new File(strDstDir);

            if (!dstDir.exists())
                dstDir.mkdirs();

            File[] files = srcDir.listFiles();

            for (File file : files) {
                if (file.isFile())
                    moveFile(file.getAbsolutePath(), dstDir.getAbsolutePath());
                else if (file.isDirectory())
                    copyDirectory(file.getAbsolutePath(), dstDir.getAbsolutePath() + File.separator + file.getName());
            }

            return true;
        }

        return false;
    }


    // 使用 mv 命令逐个移动书籍文件
    private boolean moveBooks(String oldBookDir, String newBookDir) {
        File oldBookFile = new File(oldBookDir);
        // Returns false when the source is missing or empty, and true once the loop has run, even
        // if some mv commands failed, since their results are only logged.
        if (!(oldBookFile.exists() && oldBookFile.isDirectory())) {
            return false;
        }

        File newBookFile = new File(newBookDir);
        if (!newBookFile.exists()) {
            newBookFile.mkdirs();
        }

        File[] files = oldBookFile.listFiles();
        if (files == null || files.length == 0) {
            return false;
        }

        for (File file : files) {
            if (file == null) continue;
            String bookPathName = file.getName();
            File newFile = new File(newBookDir + "/" + bookPathName);
            // Clears a same-named target first so the mv meets no existing entry at the
            // destination.
            if (newFile.exists()) { // 目标已存在则先删除
                CloseClickListener.deleteFile(newFile);
            }
            // Both paths are quoted; a file named It's.txt becomes 'dir/It'\''s.txt', which the
            // shell reads back as the original name.
            String cmdStr = "mv " + quoteForShell(file.getPath()) + " " + quoteForShell(newBookDir);

            ShellUtils.CommandResult commandResult = ShellUtils.execCommand(new String[]{cmdStr}, false);
            DebugLog.log("moveBooks", commandResult.toString());
        }

        return true;
    }

    /** 用单引号包裹路径，避免文件名中的空格或特殊字符被 shell 解析 */
    private static String quoteForShell(String path) {
        // Wraps the path in single quotes and turns each inner quote into '\'' (close, escaped
        // quote, reopen), because nothing inside single quotes is special to the shell.
        return "'" + path.replace("'", "'\\''") + "'";
    }


    /**
     * 移动文件
     *
     * @param strSrcFileFilePath 源文件完整路径
     * @param strDstDirectoryPath 目的目录完整路径
     */
    private boolean moveFile(String strSrcFileFilePath, String strDstDirectoryPath) {
        File fileSrc = new File(strSrcFileFilePath);
        if (fileSrc.exists() && fileSrc.isFile()) {
            File dstDir = new File(strDstDirectoryPath);
            if (!dstDir.exists())
                dstDir.mkdirs();

            // The result is the renameTo outcome; the file keeps its name inside the target
            // directory.
            return fileSrc.renameTo(new File(strDstDirectoryPath + File.separator + fileSrc.getName()));
        }
        return false;
    }

    /**
     * 通过 mv 命令移动文件夹
     *
     * @param strSrcFileFilePath 源文件夹完整路径
     * @param strDstDirectoryPath 目的目录完整路径
     */
    private boolean moveFileByCmd(String strSrcFileFilePath, String strDstDirectoryPath, String local) {
        File fileSrc = new File(strSrcFileFilePath);
        if (fileSrc.exists() && fileSrc.isDirectory()) {
            // Creates the target subfolder and its parent before the mv runs.
            File fileDst = new File(strDstDirectoryPath + "/" + local);
            if (!fileDst.exists()) {
                fileDst.mkdirs();
            }
            File dstDir = new File(strDstDirectoryPath);
            if (!dstDir.exists())
                dstDir.mkdirs();

            long startTime = System.currentTimeMillis();
            ShellUtils.CommandResult commandResult = ShellUtils.execCommand(new String[]{"mv " + strSrcFileFilePath + " " + strDstDirectoryPath}, false);
            DebugLog.log("moveFileByCmd", "moveBooks result is  " + commandResult.toString());
            DebugLog.log("moveFileByCmd", "moveBooks time is " + (System.currentTimeMillis() - startTime));
            // Success depends only on exit code 0; the elapsed milliseconds are logged for timing.
            return commandResult.exitCode == 0;
        }
        return false;
    }

    public void release() {

    }

}

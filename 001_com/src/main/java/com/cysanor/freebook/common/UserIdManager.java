/*
 * Stores the user's unique ID and account data as files at fixed paths from GlobalConstants.
 * getUniqueId reads the new ID file first. When that file is absent, it takes
 * LegacyStorageMigrator's old ID, writes it to the new file through saveNewId and returns it.
 * saveOldIdToNewFolder forces the same copy by deleting the new file first. In non-release builds,
 * each ID read from the new file, each fallback to the old ID and each copy appends a timestamped
 * line to update_log under FREE_BOOK_DIR. Account data is kept as JSON converted through JsonUtil.
 */
package com.cysanor.freebook.common;

import android.text.TextUtils;

import com.ixneren.dbservice.common.JsonUtil;
import com.ixneren.dbservice.entity.AccountData;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.readerapi.common.GlobalConstants;
import com.common.libraries.log.DebugLog;
import com.cysanor.freebook.common.utils.CloseClickListener;
import com.cysanor.freebook.common.utils.FileTotalUtils;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 读写用户唯一 ID / 账户数据的单例服务。
 */
public class UserIdManager {

    private static UserIdManager instance;

    /**
     * Used for reading the ID and account files; writes encode with the literal "UTF-8", which
     * names the same encoding.
     */
    private final String charset = "utf-8";

    /**
     * Public, so instances can also be made outside getInstance; they share nothing but the files
     * on disk.
     */
    public UserIdManager() {

    }

    /**
     * Lazily created shared instance, with the lock and second null check guarding the first
     * creation.
     */
    public static UserIdManager getInstance() {
        if (instance == null) {
            synchronized (UserIdManager.class) {
                if (instance == null) {
                    instance = new UserIdManager();
                }
            }
        }
        return instance;
    }



    /** 将旧 ID 拷贝到新目录（新目录文件已存在时先清除） */
    public void saveOldIdToNewFolder() {
        String newUid = GlobalConstants.USER_ID_FILE;
        String FreeBookDir = GlobalConstants.FREE_BOOK_DIR;
        String updateDir = FreeBookDir + "/update_user_id";
        String path = updateDir + "/update_log";

        // The new file is removed before the old ID is checked, so an empty old ID leaves no new
        // ID file at all.
        if (CloseClickListener.exists(newUid)) {
            CloseClickListener.deleteFile(newUid);
        }

        String uiid = LegacyStorageMigrator.getInstance().getOldUniqueId();
        if (!TextUtils.isEmpty(uiid)) {
            // Each log entry starts with a newline, then a yyyy-MM-dd-HH-mm-ss timestamp, a colon,
            // a label and the ID; the true flag appends instead of overwriting.
            if (!GlobalApp.getInstance().isReleaseBuild()) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
                StringBuilder sb = new StringBuilder();
                sb.append("\n");
                sb.append(sdf.format(new Date())).append(":");
                sb.append("save old id to new folder -->");
                sb.append(uiid);

                try {
                    FileTotalUtils.getInstance().writeBytes(path, sb.toString().getBytes("UTF-8"), true);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            try {
                // saveNewId overwrites the new ID file with the old ID's UTF-8 bytes.
                saveNewId(uiid.getBytes("UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }


        }
    }




    /** 读取本地保存的账户数据 */
    public AccountData getAccountData() {
        AccountData accountData = null;
        String account = GlobalConstants.ACCOUNT_FILE;
        // Returns null when the account file is absent; otherwise the result is whatever JsonUtil
        // builds from the file text.
        if (CloseClickListener.exists(account)) {
            accountData = JsonUtil.fromJson(FileTotalUtils.getInstance().readText(account, charset), AccountData.class);
        }
        return accountData;
    }

    /** 读取唯一 ID：优先新路径，回落到旧路径并完成迁移写入。 */
    public String getUniqueId() {
        String newUid = GlobalConstants.USER_ID_FILE;
        String FreeBookDir = GlobalConstants.FREE_BOOK_DIR;
        String updateDir = FreeBookDir + "/update_user_id";
        String path = updateDir + "/update_log";
        // When the new file exists, its content is returned as read, even empty or null, and the
        // old ID is not consulted.
        if (CloseClickListener.exists(newUid)) {
            String uuid = FileTotalUtils.getInstance().readText(newUid, charset);
            DebugLog.log("UserInfoUtils", "getNewid-->>" + uuid);
            if (!GlobalApp.getInstance().isReleaseBuild()) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
                StringBuilder sb = new StringBuilder();
                sb.append("\n");
                sb.append(sdf.format(new Date())).append(":");
                sb.append("new id is -->");
                sb.append(uuid);

                try {
                    FileTotalUtils.getInstance().writeBytes(path, sb.toString().getBytes("UTF-8"), true);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            return uuid;
        } else {
            // Fallback that migrates the old ID into the new file while reading it; returns ""
            // when neither file yields an ID.
            String uuid = LegacyStorageMigrator.getInstance().getOldUniqueId();
            if (!TextUtils.isEmpty(uuid)) {
                DebugLog.log("UserInfoUtils", "getOldId-->>" + uuid);

                if (!GlobalApp.getInstance().isReleaseBuild()) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
                    StringBuilder sb = new StringBuilder();
                    sb.append("\n");
                    sb.append(sdf.format(new Date())).append(":");
                    sb.append("old id is -->");
                    sb.append(uuid);

                    try {
                        FileTotalUtils.getInstance().writeBytes(path, sb.toString().getBytes("UTF-8"), true);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }

                try {
                    saveNewId(uuid.getBytes("UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                return uuid;
            }
        }
        return "";
    }

    /** 保存唯一 ID */
    public boolean saveNewId(byte[] data) {
        String newUid = GlobalConstants.USER_ID_FILE;
        // Null data returns false without touching the file; otherwise the file contents are
        // replaced, not appended.
        if (data != null) {
            return FileTotalUtils.getInstance().writeBytes(newUid, data, false);
        }
        return false;
    }

    /** 保存账户数据 */
    public boolean saveAccountData(AccountData accountData) {
        String account = GlobalConstants.ACCOUNT_FILE;
        // Returns false for null data and for an encoding failure; otherwise returns the write
        // result.
        if (accountData != null) {
            String userInfo = JsonUtil.toJson(accountData);
            try {
                return FileTotalUtils.getInstance().writeBytes(account, userInfo.getBytes("UTF-8"), false);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

}

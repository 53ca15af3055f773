package com.ixneren.reader.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.RemoteException;
import android.text.TextUtils;

import com.ixneren.dbservice.DBManager;
import com.ixneren.dbservice.aidl.EarnIntegralItem;
import com.ixneren.dbservice.common.JsonUtil;
import com.ixneren.readerapi.common.GlobalConstants;
import com.ixneren.readerapi.entity.ZTAdApkDwonBean;
import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.readerapi.utils.DeviceUtils;
import com.common.util.LogUtil;
import com.cysanor.base.okutil.callback.StringCallback;
import com.cysanor.base.okutil.model.Response;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.base.net.http.HttpClient;

/**
 * Coin ("earn money") tasks: the locally stored task items, reward claims and the read-time
 * reports of the reading task.
 */
public class EarnMoneyUtil {
    private static final String TAG = "EarnMoneyUtil";

    /**
     * The coin task items stored by the last sync (type, status and pack of each task).
     */
    public static class EarnMoneyManager {
        private static volatile EarnMoneyManager instance;

        public static EarnMoneyManager getInstance() {
            if (instance == null) {
                synchronized (EarnMoneyManager.class) {
                    if (instance == null) {
                        instance = new EarnMoneyManager();
                    }
                }
            }
            return instance;
        }

        /** The stored items; an empty list when the database has none or is not open. */
        public List<EarnIntegralItem> getEarnIntegralItems() {
            List<EarnIntegralItem> items = null;
            try {
                DBManager db = DBManager.getInstance();
                String json = db == null ? null : db.getEarnIntegralItemsJson();
                if (!TextUtils.isEmpty(json)) {
                    items = JsonUtil.fromJson(json, new TypeToken<List<EarnIntegralItem>>() {
                    }.getType());
                }
            } catch (RemoteException | RuntimeException e) {
                LogUtil.e(TAG, "getEarnIntegralItems " + e);
            }
            return items == null ? new ArrayList<EarnIntegralItem>() : items;
        }

        /** Drops the stored items when another account signs in; the next sync stores its own. */
        public void reset() {
            try {
                DBManager db = DBManager.getInstance();
                if (db != null) {
                    db.clearEarnIntegralItems();
                }
            } catch (RemoteException | RuntimeException e) {
                LogUtil.e(TAG, "reset " + e);
            }
        }
    }

    /**
     * Reward claims and task reports. The server answers {code, msg, data:{token}}; the token
     * confirms a granted reward.
     */
    public static class Reward {

        public interface Callback {
            void onResult(int code, String token);
        }

        /** Claims the reward of a task; the callback gets the code and the token ("" when none). */
        public static void requestReward(String taskKey, String userId, int taskId, Callback callback) {
            if (!DeviceUtils.isOnline()) {
                if (callback != null) {
                    callback.onResult(-1, "");
                }
                return;
            }
            HttpClient.<String>post(UrlManager.ApiEndpoints.getRewardUrl().toString())
                    .params("taskKey", taskKey, new boolean[0])
                    .params("uid", userId, new boolean[0])
                    .params("taskId", taskId, new boolean[0])
                    .tag(TAG)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            int code = -1;
                            String token = "";
                            try {
                                JSONObject object = new JSONObject(response.body());
                                code = object.optInt("code", -1);
                                JSONObject data = object.optJSONObject("data");
                                if (code == 0 && data != null) {
                                    token = data.optString("token", "");
                                }
                            } catch (JSONException | RuntimeException e) {
                                LogUtil.e(TAG, "requestReward " + e);
                            }
                            if (callback != null) {
                                callback.onResult(code, token);
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            if (callback != null) {
                                callback.onResult(-1, "");
                            }
                        }
                    });
        }

        /** Reports a finished task with the read time (ms) that finished it. */
        public static void reportTaskFinish(int taskType, int taskId, long readTime) {
            if (!DeviceUtils.isOnline()) {
                return;
            }
            HttpClient.<String>post(UrlManager.ApiEndpoints.taskFinishUrl().toString())
                    .params("taskType", taskType, new boolean[0])
                    .params("taskId", taskId, new boolean[0])
                    .params("readTime", readTime, new boolean[0])
                    .tag(TAG)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            LogUtil.d(TAG, "reportTaskFinish " + response.body());
                        }
                    });
        }

        /** Reports a span of reading time (ms) of the given type. */
        public static void reportReadTime(long time, int type) {
            if (time <= 0 || !DeviceUtils.isOnline()) {
                return;
            }
            HttpClient.<String>post(UrlManager.ApiEndpoints.readTimeReportUrl().toString())
                    .params("time", time, new boolean[0])
                    .params("type", type, new boolean[0])
                    .tag(TAG)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            LogUtil.d(TAG, "reportReadTime " + response.body());
                        }
                    });
        }
    }

    /**
     * Reads the apps that ad downloads left on the device.
     */
    public static class ApkInfoReader {

        /**
         * The size of the APK at apkPath when it is a complete, readable package; null when the
         * file is missing or unfinished (the system cannot read a partial APK).
         */
        public static ZTAdApkDwonBean readApkInfo(String apkPath) {
            Context context = GlobalConstants.getAppContext();
            if (context == null || TextUtils.isEmpty(apkPath)) {
                return null;
            }
            File file = new File(apkPath);
            if (!file.isFile()) {
                return null;
            }
            PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apkPath, 0);
            if (info == null) {
                return null;
            }
            ZTAdApkDwonBean bean = new ZTAdApkDwonBean();
            bean.setApkSize(file.length());
            return bean;
        }
    }
}

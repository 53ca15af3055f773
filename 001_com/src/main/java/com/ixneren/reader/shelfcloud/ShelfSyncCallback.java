/*
 * Decides which way the cloud bookshelf sync goes from the server's status reply. A uid of -1, a
 * negative server stamp or code 1099 turns the owner's syncEnabled off. Otherwise the server stamp
 * is compared with the locally saved one: a server stamp of 0 sends the whole shelf, a newer
 * server stamp starts a download handled by ShelfBooksCallback, and anything else sends the
 * pending operation records. Non-release builds append the choice and both stamps to a log file.
 */
package com.ixneren.reader.shelfcloud;

import android.text.TextUtils;

import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.readerapi.common.GlobalConstants;
import com.cysanor.base.okutil.callback.StringCallback;
import com.cysanor.base.okutil.model.Response;
import com.cysanor.freebook.common.utils.FileTotalUtils;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

class ShelfSyncCallback extends StringCallback {
    final CloudShelfSync owner;

    ShelfSyncCallback(CloudShelfSync owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onSuccess(Response<String> response) {
        if (response == null) {
            return;
        }
        String resp = response.body();
        if (!TextUtils.isEmpty(resp)) {
            JSONObject object = null;
            try {
                object = new JSONObject(resp);
                int code = object.getInt("code");
                // Codes other than 0 and 1099 leave syncEnabled unchanged.
                if (code == 0) {
                    JSONObject dataObj = object.getJSONObject("data");
                    if (dataObj != null) {
                        int uid = dataObj.getInt("uid");
                        // A uid of -1 disables sync before the stamp is even read.
                        if(uid == -1){
                            owner.syncEnabled = false;
                            return;
                        }

                        long serverTimeStamp = dataObj.getLong("sycnTimeStamp");
                        long localTimeStamp = owner.getSyncTimeStamp();
                        // A negative server stamp also disables sync and starts nothing; from the
                        // next step on, sync is enabled before any action starts.
                        if(serverTimeStamp < 0){
                            owner.syncEnabled = false;
                            return;
                        }
                        owner.syncEnabled = true;

                        String sendSuccessFilePath = GlobalConstants.LOG_DIR + "/cloudshelflogs";
                        String log = "";
                        // Worked cases: server 0 means a first upload whatever the local stamp is;
                        // server 500 with local 300 means a download; server 500 with local 500 or
                        // 700 means sending the pending records.
                        if (serverTimeStamp == 0) {
                            //第一次上报
                            owner.sendLoadShelfMessage();
                            log = "\n" + "first upload to Server 第一次上报到云书架";
                        } else {
                            if (localTimeStamp < serverTimeStamp) {
                                // A local stamp of 0 makes the same syncCloudShelf(true) call as
                                // any other older stamp.
                                if (localTimeStamp == 0) {
                                    owner.syncCloudShelf(true);
                                } else {
                                    owner.syncCloudShelf(true);
                                }
                                log = "\n" + "download serverdata to local 下载云书架数据到本地";
                            } else {
                                owner.sendPendingOperateInfo();
                                log = "\n" + "upload to Server 上报操作记录表的数据";
                            }
                        }
                        // The log is appended (the true flag) to cloudshelflogs under LOG_DIR, and
                        // is encoded as UTF-8 because the messages contain non-ASCII text.
                        if (! GlobalApp.getInstance().isReleaseBuild()){
                            log += "\nlocal time  is -->" + localTimeStamp + "\nserver time  is -->" + serverTimeStamp;
                            try {
                                FileTotalUtils.getInstance().writeBytes(sendSuccessFilePath, log.getBytes("UTF-8"), true);
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        }
                        // The server's stamp is stored after the action starts, so the next reply
                        // is compared against it. A download stores it itself once the books
                        // arrive (ShelfBooksCallback), so a failed download is tried again.
                        if (localTimeStamp >= serverTimeStamp) {
                            // For example, local 700 with server 500 stores 500, so the local
                            // stamp can move back to match the server; the first-upload case
                            // stores 0.
                            owner.saveSyncTimeStamp(serverTimeStamp);
                        }
                    }
                }else if(code == 1099){
                    // Code 1099 disables sync in the same way as a uid of -1.
                    owner.syncEnabled = false;
                    return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}

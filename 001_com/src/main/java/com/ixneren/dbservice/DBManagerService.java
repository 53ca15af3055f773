package com.ixneren.dbservice;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.ixneren.dbservice.dao.ChapterDownloadTaskDao;
import com.ixneren.dbservice.dao.ClickedDao;
import com.ixneren.dbservice.dao.CommentDao;
import com.ixneren.dbservice.dao.CrashLogDao;
import com.ixneren.dbservice.dao.DbOpenHelper;
import com.ixneren.dbservice.dao.DownloadBookInfoDao;
import com.ixneren.dbservice.dao.EarnIntegralItemDao;
import com.ixneren.dbservice.dao.LogItemDao;
import com.ixneren.dbservice.dao.OperateShelfInfoDao;
import com.ixneren.dbservice.dao.ShelfBookDao;
import com.ixneren.dbservice.dao.ShelfBookGroupDao;

import java.util.HashMap;
import java.util.Map;

/**
 * Hosts the DAOs and hands out DBManagerStub, the binder over them, to components that bind the
 * service. In the app's own process DBManager uses the same DAOs without binding (see
 * DBManager.init), so both share one database connection.
 */
public class DBManagerService extends Service {

    ShelfBookDao shelfBookDao;
    ShelfBookGroupDao shelfBookGroupDao;
    ChapterDownloadTaskDao chapterDownloadTaskDao;
    EarnIntegralItemDao earnIntegralItemDao;
    LogItemDao logItemDao;
    CrashLogDao crashLogDao;
    CommentDao commentDao;
    ClickedDao clickedDao;
    // The stub predates these two; DBManager calls them directly.
    OperateShelfInfoDao operateShelfInfoDao;
    DownloadBookInfoDao downloadBookInfoDao;
    /**
     * In-memory key/value strings; lost when the process ends.
     */
    final Map<String, Object> cacheMap = new HashMap<>();

    @Override
    public void onCreate() {
        super.onCreate();
        openDaos(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new DBManagerStub(this);
    }

    /**
     * Opens the database (tables are made on first open) and builds the DAOs over it.
     */
    void openDaos(Context context) {
        DbOpenHelper helper = DbOpenHelper.getInstance(context);
        shelfBookDao = new ShelfBookDao(helper);
        shelfBookGroupDao = new ShelfBookGroupDao(helper);
        chapterDownloadTaskDao = new ChapterDownloadTaskDao(helper);
        earnIntegralItemDao = new EarnIntegralItemDao(helper);
        logItemDao = new LogItemDao(helper);
        crashLogDao = new CrashLogDao(helper);
        commentDao = new CommentDao(helper);
        clickedDao = new ClickedDao(helper);
        operateShelfInfoDao = new OperateShelfInfoDao(helper);
        downloadBookInfoDao = new DownloadBookInfoDao(helper);
    }
}

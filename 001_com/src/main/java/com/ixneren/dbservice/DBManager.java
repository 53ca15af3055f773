package com.ixneren.dbservice;

import android.content.Context;
import android.os.RemoteException;

import com.ixneren.dbservice.aidl.DbManager;
import com.ixneren.dbservice.aidl.DownloadBookInfo;
import com.ixneren.dbservice.aidl.OperateShelfInfo;
import com.ixneren.dbservice.aidl.ShelfBookGroup;
import com.ixneren.dbservice.common.JsonUtil;
import com.ixneren.dbservice.dao.DbOpenHelper;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * The app's entry to the local database. init runs once from the Application; it opens the DAOs
 * in this process and talks to them through the DbManager interface of a local DBManagerStub, so
 * every call is synchronous and works before any service is bound. The methods here carry the
 * names the app uses and map them onto the interface's names. Pending cloud-shelf operations and
 * started downloads have no call in that interface, so they go to their DAOs directly.
 */
public class DBManager {

    private static volatile DBManager instance;

    private final DbOpenHelper helper;
    private final DBManagerService host;
    private final DbManager dbManager;

    private DBManager(Context context) {
        helper = DbOpenHelper.getInstance(context);
        host = new DBManagerService();
        host.openDaos(context);
        dbManager = DbManager.Stub.asInterface(new DBManagerStub(host));
    }

    public static void init(Context context) {
        if (instance == null) {
            synchronized (DBManager.class) {
                if (instance == null) {
                    instance = new DBManager(context);
                }
            }
        }
    }

    /**
     * The manager made by init, or null before init.
     */
    public static DBManager getInstance() {
        return instance;
    }

    // Bookshelf. Books and groups go in and out as Gson JSON of ShelfBook / ShelfBookGroup.

    public boolean isBookOnShelf(String bookId) throws RemoteException {
        return dbManager.isOnShelf(bookId);
    }

    public boolean isOnShelf(String bookId) throws RemoteException {
        return dbManager.isOnShelf(bookId);
    }

    public boolean hasShelfBook(String bookId) throws RemoteException {
        return dbManager.isOnShelf(bookId);
    }

    public boolean isBookStored(String bookId) throws RemoteException {
        return dbManager.isOnShelf(bookId);
    }

    /**
     * JSON list of all shelf books, most recently read first.
     */
    public String getShelfBooksJson() throws RemoteException {
        return dbManager.getShelfBooks();
    }

    /**
     * JSON of one shelf book, or null when it is not on the shelf.
     */
    public String getShelfBookJson(String bookId) throws RemoteException {
        return dbManager.getShelfBook(bookId);
    }

    /**
     * JSON of the most recently read shelf book, or null.
     */
    public String getLastReadBookJson() throws RemoteException {
        return dbManager.getLastReadBook();
    }

    /**
     * Adds the book, or replaces the stored one with the same id.
     */
    public void addShelfBookJson(String json) throws RemoteException {
        dbManager.addShelfBook(json);
    }

    /**
     * Rewrites a book already on the shelf; a book not on the shelf is not added.
     */
    public void updateShelfBook(String json) throws RemoteException {
        dbManager.updateShelfBook(json);
    }

    public String getGroupJson(String groupId) throws RemoteException {
        return dbManager.getShelfBookGroup(groupId);
    }

    /**
     * Adds the group, or replaces the stored one with the same id.
     */
    public void addGroupJson(String json) throws RemoteException {
        dbManager.addShelfBookGroup(json);
    }

    /**
     * Empties the shelf: every book and every group.
     */
    /** The coin tasks kept by the last sync, as a JSON list, or null when none are stored. */
    public String getEarnIntegralItemsJson() throws RemoteException {
        return dbManager.getEarnIntegralItems();
    }

    /** Deletes the stored coin tasks (they belong to the account that synced them). */
    public void clearEarnIntegralItems() throws RemoteException {
        dbManager.clearEarnIntegralItems();
    }

    public void clear() {
        try {
            String books = dbManager.getShelfBooks();
            if (books != null) {
                dbManager.deleteShelfBooks(books);
            }
            String groups = dbManager.getShelfBookGroups();
            List<ShelfBookGroup> list = JsonUtil.fromJson(groups, new TypeToken<List<ShelfBookGroup>>() {
            }.getType());
            if (list != null) {
                for (ShelfBookGroup group : list) {
                    dbManager.deleteShelfBookGroup(JsonUtil.toJson(group));
                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the database connection and opens it again from the file.
     */
    public void reload() {
        helper.close();
        helper.getWritableDatabase();
    }

    // Downloads.

    public void addDownload(DownloadBookInfo info) {
        if (info != null && info.getBookId() != null && !info.getBookId().isEmpty()) {
            synchronized (host.downloadBookInfoDao) {
                host.downloadBookInfoDao.insertOrReplace(info);
            }
        }
    }

    public boolean isBookDownloaded(String bookId) {
        return host.downloadBookInfoDao.isExist(bookId);
    }

    // Cloud-shelf operations waiting for the server.

    /**
     * Stores the operation and gives it its row id, which is also returned (-1 on failure).
     */
    public long saveOperateInfo(OperateShelfInfo info) throws RemoteException {
        synchronized (host.operateShelfInfoDao) {
            return host.operateShelfInfoDao.insertOrReplace(info);
        }
    }

    /**
     * The stored operations, oldest first.
     */
    public List<OperateShelfInfo> getPendingOperateInfos() throws RemoteException {
        return host.operateShelfInfoDao.loadPending();
    }

    public void addPendingOperateInfos(List<OperateShelfInfo> infos) {
        if (infos == null || infos.isEmpty()) {
            return;
        }
        synchronized (host.operateShelfInfoDao) {
            host.operateShelfInfoDao.insertInTx(infos);
        }
    }

    /**
     * Deletes the stored copies (matched by row id) once the server accepted them.
     */
    public void removeOperateInfos(List<OperateShelfInfo> infos) {
        if (infos == null || infos.isEmpty()) {
            return;
        }
        synchronized (host.operateShelfInfoDao) {
            host.operateShelfInfoDao.deleteInTx(infos);
        }
    }

    /**
     * Sets the sync type of the stored operations whose row ids are listed, comma separated.
     * Nothing happens without ids.
     */
    public void updateOperateState(String ids, String syncType) {
        if (ids == null || ids.isEmpty() || syncType == null) {
            return;
        }
        synchronized (host.operateShelfInfoDao) {
            host.operateShelfInfoDao.updateSyncType(ids, syncType);
        }
    }
}

/*
 * Serves a bound service's database calls across process boundaries: each call arrives with plain
 * strings, is checked, decoded by JsonUtil into an entity, and handed to one DAO field of the
 * DBManagerService. Read results go back the same way, encoded to JSON, or as null when there is
 * nothing to return. Every write synchronizes on the DAO object it writes through, and every
 * cacheMap access synchronizes on cacheMap. The database reads take no lock. Most methods that
 * take a string first check it and return a default (nothing, false, 0 or null) when it is null or
 * empty, so such input never reaches JsonUtil or a DAO.
 */
package com.ixneren.dbservice;

import android.os.RemoteException;

import com.ixneren.dbservice.aidl.CrashLog;
import com.ixneren.dbservice.aidl.DbManager;
import com.ixneren.dbservice.aidl.EarnIntegralItem;
import com.ixneren.dbservice.aidl.LogItem;
import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.dbservice.aidl.ShelfBookGroup;
import com.ixneren.dbservice.common.JsonUtil;
import com.ixneren.dbservice.entity.ChapterDownloadTask;
import com.ixneren.dbservice.entity.comment.CommentBeanForDB;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Calls to an AIDL Stub are dispatched on the binder thread pool, so several methods here can run
 * at once. That is why writes take a per-DAO monitor.
 */
class DBManagerStub extends DbManager.Stub {

    /**
     * Holds every DAO and the in-memory cacheMap used below. Each DAO instance also serves as the
     * monitor for writes made through it, so two writes to different DAOs never wait on each
     * other.
     */
    final DBManagerService service;

    DBManagerStub(DBManagerService dbManagerService) {
        this.service = dbManagerService;
    }

    @Override
    public void writeValues(int version, long sequence, boolean enabled, float value, double progress, String description) {
    }

    @Override
    public void deleteShelfBookGroup(String json) throws RemoteException {
        // The empty check returns before parsing. An empty string therefore never reaches
        // JsonUtil, and the call quietly does nothing.
        if (json == null || json.isEmpty()) {
            return;
        }

        synchronized (service.shelfBookGroupDao) {
            service.shelfBookGroupDao.delete(JsonUtil.fromJson(json, ShelfBookGroup.class));
        }
    }

    @Override
    public void saveChapterDownloadTask(String json) throws RemoteException {
        if (json == null || json.isEmpty()) {
            return;
        }

        synchronized (service.chapterDownloadTaskDao) {
            // Decoding happens inside the monitor, so the JSON parse time counts toward the time
            // other task writers wait.
            service.chapterDownloadTaskDao.insertOrReplace(JsonUtil.fromJson(json, ChapterDownloadTask.class));
        }

    }

    @Override
    public void deleteShelfBookGroups(String json) throws RemoteException {
        if (json == null || json.isEmpty()) {
            return;
        }

        synchronized (service.shelfBookGroupDao) {
            // The JSON is decoded as one ShelfBookGroup, not as a list, and that single object is
            // what deleteInTx receives.
            service.shelfBookGroupDao.deleteInTx(JsonUtil.fromJson(json, ShelfBookGroup.class));
        }

    }

    @Override
    public void deleteShelfBooks(String json) throws RemoteException {
        if (json == null || json.isEmpty()) {
            return;
        }

        // The anonymous TypeToken subclass captures List<ShelfBook> so Gson can build ShelfBook
        // elements. Decoding runs before the lock is taken, so the monitor covers only the delete.
        Type type = new TypeToken<List<ShelfBook>>() {
        }.getType();
        List<ShelfBook> list = JsonUtil.fromJson(json, type);
        synchronized (service.shelfBookDao) {
            service.shelfBookDao.deleteInTx(list);
        }
    }

    @Override
    public boolean isOnShelf(String bookId) throws RemoteException {
        if (bookId == null || bookId.isEmpty()) {
            return false;
        }

        // This read is not synchronized with shelfBookDao writers, so it can run while an add or
        // delete is in progress.
        return service.shelfBookDao.isExistShelfBook(bookId);
    }

    @Override
    public void saveEarnIntegralItem(String json) throws RemoteException {
        if (json == null || json.isEmpty()) {
            return;
        }

        synchronized (service.earnIntegralItemDao) {
            service.earnIntegralItemDao.insertOrUpdateIntegralItem(JsonUtil.fromJson(json, EarnIntegralItem.class));
        }

    }

    @Override
    public void deleteLogItems(String json) throws RemoteException {
        if (json == null || json.isEmpty()) {
            return;
        }

        Type type = new TypeToken<List<LogItem>>() {
        }.getType();
        List<LogItem> list = JsonUtil.fromJson(json, type);
        synchronized (service.logItemDao) {
            service.logItemDao.deleteInTx(list);
        }
    }

    /**
     * Returns true whether or not the key was present. For example, removeValue("k") on an empty
     * map still returns true, so the result cannot tell a caller that anything was removed.
     */
    @Override
    public boolean removeValue(String key) throws RemoteException {
        synchronized (service.cacheMap) {
            if (service.cacheMap.containsKey(key)) {
                service.cacheMap.remove(key);
            }
            return true;
        }
    }

    @Override
    public void addShelfBook(String json) throws RemoteException {
        if (json == null || json.isEmpty()) {
            return;
        }

        synchronized (service.shelfBookDao) {
            service.shelfBookDao.insertOrUpdateBook(JsonUtil.fromJson(json, ShelfBook.class));
        }

    }

    @Override
    public void updateShelfBookChapter(String json) throws RemoteException {
        if (json == null || json.isEmpty()) {
            return;
        }

        synchronized (service.shelfBookDao) {
            service.shelfBookDao.updateBookChapter(JsonUtil.fromJson(json, ShelfBook.class));
        }

    }

    @Override
    public String getChapterDownloadTasks(String bookId) throws RemoteException {
        if (bookId == null || bookId.isEmpty()) {
            return null;
        }

        // An empty or null id yields a null string rather than an encoded empty list. Callers must
        // handle both outcomes.
        return JsonUtil.toJson(service.chapterDownloadTaskDao.getDownloadTasks(bookId));
    }

    @Override
    public long saveCrashLog(String json) throws RemoteException {
        if (json == null || json.isEmpty()) {
            // 0 is returned when nothing was decoded. Otherwise the caller receives whatever long
            // insertOrReplace returns.
            return 0;
        }

        synchronized (service.crashLogDao) {
            return service.crashLogDao.insertOrReplace(JsonUtil.fromJson(json, CrashLog.class));
        }
    }

    @Override
    public boolean hasValue(String key) throws RemoteException {
        // Runs under the same monitor as putValue and removeValue, so the answer reflects a
        // complete put or remove, never a partial one.
        synchronized (service.cacheMap) {
            return service.cacheMap.containsKey(key);
        }
    }

    @Override
    public String getLogItems(int limit) throws RemoteException {
        // limit reaches loadLogDataLimit unchanged, with no range check here. A null list becomes
        // a null string instead of "[]".
        List<LogItem> list = service.logItemDao.loadLogDataLimit(limit);
        if (list == null) {
            return null;
        }

        return JsonUtil.toJson(list);
    }

    @Override
    public String getCrashLogs(int limit) throws RemoteException {
        List<CrashLog> list = service.crashLogDao.loadLogDataLimit(limit);
        if (list == null) {
            return null;
        }

        return JsonUtil.toJson(list);
    }

    @Override
    public int getCachedCommentCount(String type, String key) throws RemoteException {
        if (type == null
                || type.isEmpty()
                || key == null
                || key.isEmpty()) {
            return 0;
        }

        return service.commentDao.getCommentCount(type, key);
    }

    @Override
    public String getCachedComment(String type, String key) throws RemoteException {
        if (type == null
                || type.isEmpty()
                || key == null
                || key.isEmpty()) {
            return null;
        }

        // Unlike getShelfBook, the DAO result is encoded without a null check first.
        return JsonUtil.toJson(service.commentDao.getCacheComment(type, key));
    }

    @Override
    public void saveShelfBookGroup(String json) throws RemoteException {
        if (json == null || json.isEmpty()) {
            return;
        }

        synchronized (service.shelfBookGroupDao) {
            service.shelfBookGroupDao.insertOrReplace(JsonUtil.fromJson(json, ShelfBookGroup.class));
        }

    }

    @Override
    public String getShelfBookGroupsWithoutRecommend() throws RemoteException {
        // A null DAO result is passed back as null rather than being encoded.
        List<ShelfBookGroup> list = service.shelfBookGroupDao.loadGroupsWithoutReCommend();
        if (list == null) {
            return null;
        }

        return JsonUtil.toJson(list);
    }

    /**
     * The containsKey check and the get run under one lock, so a concurrent removeValue cannot
     * slip between them. Values stored through putValue are Strings, so the cast holds for them.
     */
    @Override
    public String get(String key) throws RemoteException {
        synchronized (service.cacheMap) {
            if (service.cacheMap.containsKey(key)) {
                return (String) service.cacheMap.get(key);
            }

            return null;
        }
    }

    @Override
    public void deleteShelfBook(String json) throws RemoteException {
        if (json == null || json.isEmpty()) {
            return;
        }

        synchronized (service.shelfBookDao) {
            service.shelfBookDao.delete(JsonUtil.fromJson(json, ShelfBook.class));
        }

    }

    @Override
    public void addShelfBookGroup(String json) throws RemoteException {
        if (json == null || json.isEmpty()) {
            return;
        }

        synchronized (service.shelfBookGroupDao) {
            // Adding goes through insertOrUpdateGroup, while saveShelfBookGroup goes through
            // insertOrReplace. The two entry points reach different DAO methods for the same
            // entity.
            service.shelfBookGroupDao.insertOrUpdateGroup(JsonUtil.fromJson(json, ShelfBookGroup.class));
        }

    }

    @Override
    public String getIxneRenShelfBooks() throws RemoteException {
        List<ShelfBook> list = service.shelfBookDao.loadIxneRenBooks();
        if (list == null) {
            return null;
        }

        return JsonUtil.toJson(list);
    }

    @Override
    public String getShelfBookGroups() throws RemoteException {
        // The list is raw because loadAll is used without an element type, and JsonUtil encodes it
        // as it comes.
        List list = service.shelfBookGroupDao.loadAll();
        if (list == null) {
            return null;
        }

        return JsonUtil.toJson(list);
    }

    @Override
    public String getEarnIntegralItem(String itemId) throws RemoteException {
        if (itemId == null || itemId.isEmpty()) {
            return null;
        }

        return JsonUtil.toJson(service.earnIntegralItemDao.loadEarnItem(itemId));
    }

    @Override
    public String getShelfBooks() throws RemoteException {
        List<ShelfBook> list = service.shelfBookDao.loadBooks();
        if (list == null) {
            return null;
        }

        return JsonUtil.toJson(list);
    }

    @Override
    public void clearAllClicks() throws RemoteException {
        // Takes the clickedDao monitor, the same one addClick and clearClicks use, so a clear
        // cannot interleave with a click being saved.
        synchronized (service.clickedDao) {
            service.clickedDao.clearAll();
        }
    }

    @Override
    public String getLastReadBook() throws RemoteException {
        // When no book qualifies as last read, the caller gets null rather than an encoded null.
        ShelfBook book = service.shelfBookDao.getLastReadBook();
        if (book == null) {
            return null;
        }

        return JsonUtil.toJson(book);
    }

    @Override
    public void deleteCrashLogs(String json) throws RemoteException {
        if (json == null || json.isEmpty()) {
            return;
        }

        // Unlike deleteShelfBooks, decoding here happens inside the lock, so the monitor is held while
        // the JSON is parsed.
        synchronized (service.crashLogDao) {
            Type type = new TypeToken<List<CrashLog>>() {
            }.getType();
            List<CrashLog> list = JsonUtil.fromJson(json, type);
            service.crashLogDao.deleteInTx(list);
        }
    }

    @Override
    public void updateShelfBook(String json) throws RemoteException {
        if (json == null || json.isEmpty()) {
            return;
        }

        synchronized (service.shelfBookDao) {
            // Uses the DAO's general update, unlike updateShelfBookChapter, which routes the same
            // entity through updateBookChapter.
            service.shelfBookDao.update(JsonUtil.fromJson(json, ShelfBook.class));
        }

    }

    @Override
    public String getShelfBook(String bookId) throws RemoteException {
        if (bookId == null || bookId.isEmpty()) {
            return null;
        }

        // Null is returned in two cases: a missing id, and an id with no stored book. A caller
        // cannot tell which one happened.
        ShelfBook book = service.shelfBookDao.loadBook(bookId);
        if (book == null) {
            return null;
        }

        return JsonUtil.toJson(book);
    }

    /**
     * There is no null or empty guard here; the book id reaches deleteBook unchanged. The lock is
     * taken because deleteBook writes through shelfBookDao.
     */
    @Override
    public boolean deleteShelfBookById(String bookId) throws RemoteException {
        synchronized (service.shelfBookDao) {
            return service.shelfBookDao.deleteBook(bookId);
        }
    }

    @Override
    public boolean isRecommendBook(String bookId) throws RemoteException {
        // There is no guard and no lock. A null bookId is passed straight to the DAO.
        return service.shelfBookDao.isRecommendBook(bookId);
    }

    @Override
    public boolean deleteEarnIntegralItem(String itemId) throws RemoteException {
        if (itemId == null || itemId.isEmpty()) {
            return false;
        }

        // The boolean from deleteIntegralItem is returned while the monitor is still held. An
        // empty id answers false without touching the DAO.
        synchronized (service.earnIntegralItemDao) {
            return service.earnIntegralItemDao.deleteIntegralItem(itemId);
        }
    }

    @Override
    public boolean hasShelfBookGroup(String groupId) throws RemoteException {
        if (groupId == null || groupId.isEmpty()) {
            return false;
        }

        // This existence check is read without a lock, like hasShelfBookGroupNamed.
        return service.shelfBookGroupDao.isExistGroupbyId(groupId);
    }

    @Override
    public void saveLogItem(String json) throws RemoteException {
        if (json == null || json.isEmpty()) {
            return;
        }

        synchronized (service.logItemDao) {
            service.logItemDao.insertOrReplace(JsonUtil.fromJson(json, LogItem.class));
        }

    }

    @Override
    public void saveEarnIntegralItems(String json) throws RemoteException {
        if (json == null || json.isEmpty()) {
            return;
        }

        // The list is parsed outside the monitor, and the whole list is then inserted in one
        // insertMuchItems call while the lock is held.
        Type type = new TypeToken<List<EarnIntegralItem>>() {
        }.getType();
        List<EarnIntegralItem> list = JsonUtil.fromJson(json, type);
        synchronized (service.earnIntegralItemDao) {
            service.earnIntegralItemDao.insertMuchItems(list);
        }

    }

    @Override
    public void deleteChapterDownloadTasks(String json) throws RemoteException {
        if (json == null || json.isEmpty()) {
            return;
        }

        synchronized (service.chapterDownloadTaskDao) {
            // Here the list is parsed inside the lock, as in deleteCrashLogs, so other task
            // writers wait during decoding too.
            Type type = new TypeToken<List<ChapterDownloadTask>>() {
            }.getType();
            List<ChapterDownloadTask> list = JsonUtil.fromJson(json, type);
            service.chapterDownloadTaskDao.deleteInTx(list);
        }
    }

    @Override
    public void saveCachedComment(String json) throws RemoteException {
        if (json == null || json.isEmpty()) {
            return;
        }

        synchronized (service.commentDao) {
            service.commentDao.insertOrUpdateComment(JsonUtil.fromJson(json, CommentBeanForDB.class));
        }

    }

    @Override
    public void addClick(String bookId, String chapterId, String bookType, String chapterType, int month) throws RemoteException {
        // All four strings must be non-empty for the click to be saved. month is not checked, so 0
        // or negative values are stored as given.
        if (bookId == null
                || bookId.isEmpty()
                || chapterId == null
                || chapterId.isEmpty()
                || bookType == null
                || bookType.isEmpty()
                || chapterType == null
                || chapterType.isEmpty()) {
            return;
        }

        synchronized (service.clickedDao) {
            service.clickedDao.saveClicked(bookId, chapterId, bookType, chapterType, month);
        }
    }

    @Override
    public int getClickCount(String bookId, String chapterId, String bookType, String chapterType, int month) throws RemoteException {
        // The guard matches addClick's guard. Input that addClick would drop reads back as 0, for
        // example getClickCount("b1", "c1", "", "x", 3).
        if (bookId == null
                || bookId.isEmpty()
                || chapterId == null
                || chapterId.isEmpty()
                || bookType == null
                || bookType.isEmpty()
                || chapterType == null
                || chapterType.isEmpty()) {
            return 0;
        }

        return service.clickedDao.getClickedCount(bookId, chapterId, bookType, chapterType, month);
    }

    @Override
    public void deleteCachedComments(String bookId) throws RemoteException {
        if (bookId == null || bookId.isEmpty()) {
            return;
        }

        synchronized (service.commentDao) {
            // Comments are removed by book id alone. updateCachedCommentCounts, by contrast,
            // narrows by book, chapter and paragraph.
            service.commentDao.delete(bookId);
        }
    }

    @Override
    public boolean hasEarnIntegralItem(String itemId) throws RemoteException {
        if (itemId == null || itemId.isEmpty()) {
            return false;
        }

        // Existence is checked without the earnIntegralItemDao monitor, so the result can be stale
        // if another thread is writing items.
        return service.earnIntegralItemDao.isExistIntegralItem(itemId);
    }

    @Override
    public String getShelfBookGroup(String groupId) throws RemoteException {
        if (groupId == null || groupId.isEmpty()) {
            return null;
        }

        // Null is returned both for a missing id and for an id with no stored group.
        ShelfBookGroup group = service.shelfBookGroupDao.loadGroup(groupId);
        if (group == null) {
            return null;
        }

        return JsonUtil.toJson(group);
    }

    @Override
    public String getAllChapterDownloadTasks() throws RemoteException {
        // Returns every task regardless of book. getChapterDownloadTasks narrows the result to one
        // book id.
        List<ChapterDownloadTask> list = service.chapterDownloadTaskDao.loadAll();
        if (list == null) {
            return null;
        }

        return JsonUtil.toJson(list);
    }

    @Override
    public void deleteChapterDownloadTask(String json) throws RemoteException {
        if (json == null || json.isEmpty()) {
            return;
        }

        synchronized (service.chapterDownloadTaskDao) {
            service.chapterDownloadTaskDao.delete(JsonUtil.fromJson(json, ChapterDownloadTask.class));
        }

    }

    @Override
    public boolean hasShelfBookGroupNamed(String groupName) throws RemoteException {
        if (groupName == null || groupName.isEmpty()) {
            return false;
        }

        // Lookup is by name, whereas hasShelfBookGroup looks up by id.
        return service.shelfBookGroupDao.isExistGroupbyName(groupName);
    }

    @Override
    public void clearClicks(String bookId) throws RemoteException {
        if (bookId == null || bookId.isEmpty()) {
            return;
        }

        synchronized (service.clickedDao) {
            // Only the given book's clicks are cleared. clearAllClicks removes the clicks of every
            // book.
            service.clickedDao.clearClicked(bookId);
        }

    }

    @Override
    public void clearEarnIntegralItems() throws RemoteException {
        synchronized (service.earnIntegralItemDao) {
            // Every earn-integral item is deleted under the same monitor that the save and delete
            // methods use.
            service.earnIntegralItemDao.deleteAll();
        }
    }

    @Override
    public String getEarnIntegralItems() throws RemoteException {
        // A null list becomes a null string instead of "[]".
        List<EarnIntegralItem> list = service.earnIntegralItemDao.loadAll();
        if (list == null) {
            return null;
        }

        return JsonUtil.toJson(list);
    }

    @Override
    public void putValue(String key, String value) throws RemoteException {
        synchronized (service.cacheMap) {
            // put overwrites any earlier value for the key, so the last writer wins. The value
            // becomes visible to get and hasValue once the lock is released.
            service.cacheMap.put(key, value);
        }
    }

    @Override
    public void updateCachedCommentCounts(String bookId, String chapterId, int count, String paraId) throws RemoteException {
        // Only bookId and chapterId are checked. count and paraId reach updateComments
        // as given, including a null paraId.
        if (bookId == null
                || bookId.isEmpty()
                || chapterId == null
                || chapterId.isEmpty()) {
            return;
        }

        synchronized (service.commentDao) {
            service.commentDao.updateComments(bookId, chapterId, count, paraId);
        }
    }
}

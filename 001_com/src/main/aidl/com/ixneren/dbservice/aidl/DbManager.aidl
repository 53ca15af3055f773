package com.ixneren.dbservice.aidl;

// The data layer's binder interface: DBManagerStub implements its Stub, DBManager calls it. Beans
// cross it as Gson JSON strings. The build makes DbManager.java from this file with Debian's aidl.
interface DbManager {
    void writeValues(int version, long sequence, boolean enabled, float value, double progress, String description);
    void deleteShelfBookGroup(String json);
    void saveChapterDownloadTask(String json);
    void deleteShelfBookGroups(String json);
    void deleteShelfBooks(String json);
    boolean isOnShelf(String bookId);
    void saveEarnIntegralItem(String json);
    void deleteLogItems(String json);
    boolean removeValue(String key);
    void addShelfBook(String json);
    void updateShelfBookChapter(String json);
    String getChapterDownloadTasks(String bookId);
    long saveCrashLog(String json);
    boolean hasValue(String key);
    String getLogItems(int limit);
    String getCrashLogs(int limit);
    int getCachedCommentCount(String type, String key);
    String getCachedComment(String type, String key);
    void saveShelfBookGroup(String json);
    String getShelfBookGroupsWithoutRecommend();
    String get(String key);
    void deleteShelfBook(String json);
    void addShelfBookGroup(String json);
    String getIxneRenShelfBooks();
    String getShelfBookGroups();
    String getEarnIntegralItem(String itemId);
    String getShelfBooks();
    void clearAllClicks();
    String getLastReadBook();
    void deleteCrashLogs(String json);
    void updateShelfBook(String json);
    String getShelfBook(String bookId);
    boolean deleteShelfBookById(String bookId);
    boolean isRecommendBook(String bookId);
    boolean deleteEarnIntegralItem(String itemId);
    boolean hasShelfBookGroup(String groupId);
    void saveLogItem(String json);
    void saveEarnIntegralItems(String json);
    void deleteChapterDownloadTasks(String json);
    void saveCachedComment(String json);
    void addClick(String bookId, String chapterId, String bookType, String chapterType, int month);
    int getClickCount(String bookId, String chapterId, String bookType, String chapterType, int month);
    void deleteCachedComments(String bookId);
    boolean hasEarnIntegralItem(String itemId);
    String getShelfBookGroup(String groupId);
    String getAllChapterDownloadTasks();
    void deleteChapterDownloadTask(String json);
    boolean hasShelfBookGroupNamed(String groupName);
    void clearClicks(String bookId);
    void clearEarnIntegralItems();
    String getEarnIntegralItems();
    void putValue(String key, String value);
    void updateCachedCommentCounts(String bookId, String chapterId, int count, String paraId);
}

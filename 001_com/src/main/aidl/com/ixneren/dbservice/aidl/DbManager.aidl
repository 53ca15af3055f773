package com.ixneren.dbservice.aidl;

// The data layer's binder interface: DBManagerStub implements its Stub, DBManager calls it. Beans
// cross it as Gson JSON strings. The build makes DbManager.java from this file with Debian's aidl.
interface DbManager {
    void writeValues(int version, long sequence, boolean enabled, float value, double progress, String description);
    void removeTable(String json);
    void clearCache(String json);
    void closeDatabase(String json);
    void createTable(String json);
    boolean isOpen(String json);
    void resetData(String json);
    void dropIndex(String json);
    boolean containsKey(String key);
    void deleteRecord(String json);
    void updateRecord(String json);
    String queryValue(String sql);
    long countRows(String json);
    boolean tableExists(String key);
    String getKeyByIndex(int index);
    String getValueByIndex(int index);
    int compareValues(String type, String key);
    String findValue(String type, String key);
    void removeEntry(String json);
    String getDatabaseName();
    String get(String key);
    void openDatabase(String json);
    void flushTable(String json);
    String getPath();
    String getLastError();
    String getRecordText(String json);
    String getName();
    void commit();
    String getSummary();
    void backup(String json);
    void dropTable(String json);
    String queryPage(String json);
    boolean isEmpty(String name);
    boolean isValid(String name);
    boolean isLocked(String bookId);
    boolean isClosed(String json);
    void lockTable(String query);
    void unlockTable(String json);
    void compact(String json);
    void vacuumTable(String query);
    void insertRowFields(String bookId, String chapterId, String bookType, String chapterType, int month);
    int executeUpdate(String bookId, String chapterId, String bookType, String chapterType, int month);
    void openDatabase2(String bookId);
    boolean isEnabled(String id);
    String getMetadata(String id);
    String getDefaultTable();
    void renameTable(String json);
    boolean isReadOnly(String json);
    void rollbackTo(String json);
    void clearAll();
    String getVersion();
    void putValue(String key, String value);
    void insertRecord(String bookId, String chapterId, int firstLevel, String secondLevel);
}

/*
 * Keeps the reader's bookshelf in step with a cloud shelf service. Local shelf changes (adds,
 * reading progress, removals, group moves) become OperateShelfInfo records, and cloud shelf
 * entries are written back into the local shelf database and reading records. Public entry points
 * build records and either post them as MSG_PUSH_SHELF_INFO messages with a string type, or store
 * them through the db service. dispatchMessage passes each batch to uploadOperateInfos, which
 * posts it and, on response code 0, stores the server's sync timestamp. That stored timestamp
 * decides syncEnabled when the singleton is built. Two static helpers copy reading positions out
 * of older SQLite databases and then delete those files.
 */
package com.ixneren.reader.shelfcloud;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;

import com.ixneren.dbservice.aidl.OperateShelfInfo;
import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.dbservice.aidl.ShelfBookGroup;
import com.ixneren.dbservice.common.JsonUtil;
import com.ixneren.dbservice.entity.AccountData;
import com.ixneren.dbservice.entity.IBook;
import com.ixneren.reader.common.BaseHandler;
import com.ixneren.reader.index.entity.CloudShelfData;
import com.ixneren.reader.ui.FrameActivity;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.ShelfManager;
import com.ixneren.readerapi.common.GlobalConstants;
import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.readerapi.network.request.OperateShelfRequest;
import com.ixneren.readerapi.utils.DeviceUtils;
import com.common.libraries.log.DebugLog;
import com.common.util.LogUtil;
import com.google.gson.reflect.TypeToken;
import com.obsalio.bookreader.bean.ReaderRecordInfo;
import com.obsalio.bookreader.db.BookDbHelper;
import com.obsalio.bookreader.utils.ReadRecordHelper;
import com.cysanor.base.okutil.model.HttpHeaders;
import com.cysanor.freebook.common.utils.FileTotalUtils;

import app.base.net.http.HttpClient;

import java.io.File;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import org.geometerplus.zlibrary.text.view.ZLTextWordCursor;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 云书架同步
 */
public class CloudShelfSync extends BaseHandler {
    /**
     * Tag for the LogUtil lines written while migrating the older database in migrateZwscDatabase.
     */
    private static final String LOG_TAG = "CloudUtils";
    /**
     * Lazily created by getInstance; the rest of the code shares this one object and its
     * shelfBooks and activity state.
     */
    private static CloudShelfSync instance;
    /**
     * Message codes 256 to 259 separate the four kinds of work. LOAD_SHELF and PUSH_SHELF_INFO are
     * acted on in dispatchMessage, while SAVE_PROGRESS and REMOVE_BOOKS are acted on in
     * handleSyncMessage.
     */
    private static final int MSG_LOAD_SHELF = 256;
    private static final int MSG_SAVE_PROGRESS = 257;
    private static final int MSG_REMOVE_BOOKS = 258;
    private static final int MSG_PUSH_SHELF_INFO = 259;
    /**
     * Read from the stored timestamp once, in the constructor. Every push and save path returns
     * early while it is false. saveSyncTimeStamp does not change it.
     */
    public boolean syncEnabled;
    /**
     * Scratch list that is filled, sorted and cleared inside uploadLocalShelfProgress while that
     * method holds the list's own lock. It is empty between calls.
     */
    private List<ShelfBook> shelfBooks;
    /**
     * Set by startSync and cleared by detachActivity. syncCloudShelf reads it only to show a
     * loading dialog.
     */
    Activity activity;

    public CloudShelfSync() {
        shelfBooks = new ArrayList();
        // Sync counts as enabled once a nonzero timestamp has been saved, which uploadOperateInfos
        // does after a successful push.
        syncEnabled = getSyncTimeStamp() != 0;
    }

    /**
     * Double-checked creation under the class lock, so concurrent first callers still build only
     * one instance in the common case.
     */
    public static CloudShelfSync getInstance() {
        if (instance == null) {
            synchronized (CloudShelfSync.class) {
                if (instance == null) {
                    instance = new CloudShelfSync();
                }
            }
        }
        return instance;
    }

    /**
     * Reads the timestamp text stored by saveSyncTimeStamp. A missing or empty file gives 0, and
     * text such as "abc" fails Long.parseLong, is logged, and also gives 0.
     */
    final long getSyncTimeStamp() {
        String timeStampStr = FileTotalUtils.getInstance().readText(GlobalConstants.SYNC_TIMESTAMP_FILE, "utf-8");
        if (TextUtils.isEmpty(timeStampStr)) {
            return 0;
        }
        long timestamp = 0;
        try {
            timestamp = Long.parseLong(timeStampStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return timestamp;
    }

    /**
     * Queues MSG_LOAD_SHELF; dispatchMessage answers it by running uploadLocalShelfProgress.
     */
    final void sendLoadShelfMessage() {
        Message msg = Message.obtain();
        msg.what = MSG_LOAD_SHELF;
        sendWorkMessage(msg);
    }

    /**
     * 上传本地书架的阅读进度：
     * 没有阅读时间的书籍以当前系统时间加上序号作为阅读时间
     */
    private void uploadLocalShelfProgress() {
        // The lock on shelfBooks keeps two uploads from mixing their books in the shared list
        // between the add and the clear.
        synchronized (shelfBooks) {
            try {
                // The whole shelf comes from the db service as JSON. A RemoteException or parse
                // failure is logged, and the loop below then sees an empty list.
                List<ShelfBook> books = (List<ShelfBook>) JsonUtil.fromJson(GlobalApp.getDbService().getShelfBooksJson(), new TypeToken<List<ShelfBook>>() {
                }.getType());
                if (books != null && !books.isEmpty()) {
                    for (ShelfBook ib : books) {
                        shelfBooks.add(ib);
                    }
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            // 按最近阅读时间排序书籍
            sortBooksByLastRead(shelfBooks);
            List<OperateShelfInfo> pushInfos = new ArrayList();
            int index = 1;
            if (shelfBooks.size() > 0) {
                for (ShelfBook book : shelfBooks) {
                    index++;
                    // Only IxneRen books go to the cloud; other book types are skipped but still
                    // advance index.
                    if (book != null && book.getBookType() == IBook.BookType.Type_IxneRen.ordinal()) {
                        OperateShelfInfo operateShelfInfo = new OperateShelfInfo();
                        operateShelfInfo.setBookId(book.getBookId());
                        operateShelfInfo.setLastChapterId(book.getLastChapter());
                        // readChapter holds the read percent written by importCloudShelf. The
                        // marker "HAVEREAD" is sent as an empty percent instead.
                        operateShelfInfo.setReadPercent(TextUtils.equals(book.getReadChapter(), "HAVEREAD") ? "" : book.getReadChapter());
                        int paragraph = 0;
                        int word = 0;
                        // charIndex stays 0 here; the record only supplies chapter, paragraph and
                        // element indexes.
                        int charIndex = 0;
                        String chapterId = "";
                        try {
                            ReaderRecordInfo recordInfo = ReadRecordHelper.getRecord(book.getBookId());
                            if (recordInfo != null) {
                                chapterId = recordInfo.getChapterId();
                                paragraph = recordInfo.getParagraphIndex();
                                word = recordInfo.getElementIndex();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        String groupName = "";
                        // The book stores a group id, but the server is sent the group's display
                        // name, looked up through getGroupJson. A missing or unparseable group
                        // leaves the name empty.
                        if (!TextUtils.isEmpty(book.getGroupId())) {
                            try {
                                String groupInfoJson = GlobalApp.getDbService().getGroupJson(book.getGroupId());
                                if (groupInfoJson != null && !groupInfoJson.isEmpty()) {
                                    ShelfBookGroup group = JsonUtil.fromJson(groupInfoJson, ShelfBookGroup.class);
                                    if (group != null) {
                                        groupName = group.getGroupName();
                                    }
                                }
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                        operateShelfInfo.setGroupName(groupName);
                        operateShelfInfo.setChapterId(chapterId);
                        // Sync type "1" is the same value saveReadingProgress uses for a book
                        // being added to the shelf.
                        operateShelfInfo.setSyncType("1");
                        operateShelfInfo.setProgressParagraph(paragraph);
                        operateShelfInfo.setProgressWord(word);
                        operateShelfInfo.setProgressChar(charIndex);
                        operateShelfInfo.setProgressTag(chapterId);
                        // Books with no read time get now + index. index starts at 1 and is
                        // incremented for every book, including skipped non-IxneRen ones. With
                        // three such books in a row at time T, they get T+2, T+3, T+4, so each one
                        // has a distinct time.
                        long time = book.getLastReadTime() != null && book.getLastReadTime() > 0 ? book.getLastReadTime() : System.currentTimeMillis() + index;
                        operateShelfInfo.setLastReadTime(time);
                        operateShelfInfo.setBookReadTime(time);
                        operateShelfInfo.setExtra(book.getSourceFrom());
                        pushInfos.add(operateShelfInfo);
                    }
                }
            }
            // Cleared before sending so the next call starts from an empty list rather than adding
            // the shelf a second time.
            shelfBooks.clear();
            if (pushInfos.size() > 0) {
                Bundle extras = new Bundle();
                // Type "0" marks an initial full-shelf upload. uploadOperateInfos neither removes
                // nor queues a type "0" batch, whatever the response.
                extras.putString("type", "0");
                extras.putSerializable("operateShelfInfo", (Serializable) pushInfos);
                Message operateMsg = Message.obtain();
                operateMsg.what = MSG_PUSH_SHELF_INFO;
                operateMsg.setData(extras);
                sendWorkMessage(operateMsg);
            }
        }
    }

    /**
     * After this, syncCloudShelf can no longer show its loading dialog until startSync sets an
     * activity again.
     */
    public void detachActivity() {
        if (activity != null) {
            activity = null;
        }
    }

    /**
     * 发送待同步的任务
     */
    public void sendPendingOperateInfo() {
        try {
            if (!DeviceUtils.isOnline()) {
                return;
            }
            List<OperateShelfInfo> operateShelfInfoList = GlobalApp.getDbService().getPendingOperateInfos();
            if (operateShelfInfoList != null && operateShelfInfoList.size() > 0) {
                Bundle extras = new Bundle();
                extras.putString("type", "2");
                extras.putSerializable("operateShelfInfo", (Serializable) operateShelfInfoList);
                Message operateMsg = Message.obtain();
                operateMsg.what = MSG_PUSH_SHELF_INFO;
                operateMsg.setData(extras);
                sendWorkMessage(operateMsg);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes each cloud entry into the local shelf and reading records, then always refreshes the
     * shelf, even for a null or empty list.
     */
    void importCloudShelf(List<CloudShelfData> shelfInfos) {
        if (shelfInfos != null && shelfInfos.size() > 0) {
            // Maps group name to a new group id for this call only. For example, books in groups
            // "A", "A", "B" create two groups, and both "A" books share one UUID.
            HashMap<String, String> groupMap = new HashMap();
            for (int i = 0; i < shelfInfos.size(); i++) {
                CloudShelfData data = shelfInfos.get(i);
                String groupId = "";
                String groupName = data.getGroupName();
                if (!TextUtils.isEmpty(groupName)) {
                    if (groupMap.containsKey(groupName)) {
                        groupId = groupMap.get(groupName);
                    } else {
                        ShelfBookGroup group = new ShelfBookGroup();
                        groupId = UUID.randomUUID().toString();
                        group.setGroupId(groupId);
                        group.setGroupName(groupName);
                        // The group takes the create time of the first book seen with that name.
                        group.setGroupCreateTime(data.getCreateTime());
                        groupMap.put(groupName, groupId);
                        try {
                            GlobalApp.getDbService().addGroupJson(JsonUtil.toJson(group));
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                }
                ShelfBook imodel = new ShelfBook();
                imodel.setBookId(data.getBookId());
                imodel.setBookName(data.getBookName());
                imodel.setAuthorName(TextUtils.isEmpty(data.getBookAuthor()) ? "" : data.getBookAuthor());
                imodel.setGroupId(groupId);
                imodel.setBookImgUrl(data.getImgUrl());
                imodel.setStatus(data.getBookStatus() + "");
                imodel.setLastReadTime(data.getLastReadTime());
                int bookStatus = 0;
                // Cloud status 3 is kept as 3. A positive status gives offStatus 0, and 0 or a
                // negative value gives 1. For example, 5 becomes 0 and 0 becomes 1.
                if (data.getStatus() == 3) {
                    bookStatus = 3;
                } else {
                    bookStatus = data.getStatus() > 0 ? 0 : 1;
                }
                imodel.setOffStatus(bookStatus);
                imodel.setCustomBookType(IBook.BookType.Type_IxneRen);
                imodel.setReadChapter(data.getChapterId());
                imodel.setLastChapter(data.getLastChapterId());
                // readChapter is set from the chapter id and then from the read percent, so it
                // keeps the percent. uploadLocalShelfProgress sends this same field back as
                // readPercent.
                imodel.setReadChapter(data.getReadPercent());
                imodel.setSourceFrom(TextUtils.isEmpty(data.getBookSource()) ? "用户加书架" : data.getBookSource());
                try {
                    GlobalApp.getDbService().addShelfBookJson(JsonUtil.toJson(imodel));
                } catch (RemoteException e2) {
                    e2.printStackTrace();
                }
                // The cloud position is saved as the local reading record, with -1 in the final
                // argument, as the migration code below also passes.
                ReadRecordHelper.saveRecord(data.getBookId(), "", data.getChapterId(), data.getProgressParagraph(), data.getProgressWord(),
                        -1);
            }
        }
        ShelfManager.getInstance().refreshShelf(false);
    }

    @Override
    protected void handleSyncMessage(Message msg) {
        switch (msg.what) {
            case CloudShelfSync.MSG_SAVE_PROGRESS:
                if (msg.getData() != null) {
                    String type = msg.getData().getString("type");
                    // A single record from saveReadingProgress or saveProgressDetail is wrapped in
                    // a list and re-sent as a type "2" push, so that a successful upload removes
                    // it from the db service.
                    OperateShelfInfo operateShelfInfo = (OperateShelfInfo) msg.getData().getSerializable("operateShelfInfo");
                    if (operateShelfInfo != null && !TextUtils.isEmpty(type)) {
                        List<OperateShelfInfo> pushInfos = new ArrayList();
                        pushInfos.add(operateShelfInfo);
                        Bundle extras = new Bundle();
                        extras.putString("type", "2");
                        extras.putSerializable("operateShelfInfo", (Serializable) pushInfos);
                        Message operateMsg = Message.obtain();
                        operateMsg.what = MSG_PUSH_SHELF_INFO;
                        operateMsg.setData(extras);
                        sendWorkMessageDelayed(operateMsg, 10L);
                    }
                }
                break;
            case CloudShelfSync.MSG_REMOVE_BOOKS:
                break;
            default:
                return;
        }
        // Reads "ids" and "type" from the same bundle and reports them to updateOperateState.
        if (msg.getData() != null) {
            String bookSource = msg.getData().getString("ids");
            String succ = msg.getData().getString("type");
            GlobalApp.getDbService().updateOperateState(bookSource, succ);
        }
    }

    @Override
    protected void dispatchMessage(Message msg) {
        // Only MSG_LOAD_SHELF and MSG_PUSH_SHELF_INFO do work here; a push with no data, an empty
        // list or an empty type is dropped.
        switch (msg.what) {
            case CloudShelfSync.MSG_LOAD_SHELF:
                uploadLocalShelfProgress();
                break;
            case CloudShelfSync.MSG_PUSH_SHELF_INFO:
                if (msg.getData() != null) {
                    String type = msg.getData().getString("type");
                    List<OperateShelfInfo> operateShelfInfoList = (List<OperateShelfInfo>) msg.getData().getSerializable("operateShelfInfo");
                    if (operateShelfInfoList != null && operateShelfInfoList.size() > 0 && !TextUtils.isEmpty(type)) {
                        uploadOperateInfos(operateShelfInfoList, type);
                    }
                    break;
                } else {
                    return;
                }
        }
    }

    /**
     * Builds one progress or shelf operation for bookID, stores it with saveOperateInfo, and, if
     * online and the save did not return -1, posts MSG_SAVE_PROGRESS after 200 ms. readState must
     * not be null, because equals is called on it, and cursor is not read.
     */
    public void saveReadingProgress(String bookID, String groupName, ZLTextWordCursor cursor, String readState, String readPercent) {
        if (TextUtils.isEmpty(bookID)) {
            return;
        }
        if (!syncEnabled) {
            return;
        }
        OperateShelfInfo operateShelfInfo = new OperateShelfInfo();
        operateShelfInfo.setBookId(bookID);
        String chapterId = "";
        int paragraph = 0;
        int word = 0;
        int charIndex = 0;
        String lastChapterId = "";
        // State "1" sends the saved reading position with the fixed extra source and no group.
        if (readState.equals("1")) {
            ReaderRecordInfo recordInfo = ReadRecordHelper.getRecord(bookID);
            if (recordInfo != null) {
                chapterId = recordInfo.getChapterId();
                paragraph = recordInfo.getParagraphIndex();
                word = recordInfo.getElementIndex();
            }
            operateShelfInfo.setExtra("用户加书架");
            groupName = "";
        } else if (readState.equals("2")) {
            // State "2" calls getLastChapter on the returned shelf book without a null check, so
            // the book is expected to be on the shelf.
            ShelfBook book = ShelfManager.getInstance().getShelfBook(bookID);
            String lastChapter = "";
            if (!TextUtils.isEmpty(book.getLastChapter())) {
                lastChapter = book.getLastChapter();
            }
            lastChapterId = lastChapter;
            operateShelfInfo.setReadPercent(readPercent);
            ReaderRecordInfo recordInfo = ReadRecordHelper.getRecord(bookID);
            if (recordInfo != null) {
                chapterId = recordInfo.getChapterId();
                paragraph = recordInfo.getParagraphIndex();
                word = recordInfo.getElementIndex();
            }
            String groupDisplayName = "";
            if (!TextUtils.isEmpty(groupName)) {
                try {
                    // The groupName argument is used as the key for getGroupJson, and is replaced
                    // by the group's display name, or by "" when no group is found.
                    String groupInfoJson = GlobalApp.getDbService().getGroupJson(groupName);
                    if (groupInfoJson != null && !groupInfoJson.isEmpty()) {
                        ShelfBookGroup group = JsonUtil.fromJson(groupInfoJson, ShelfBookGroup.class);
                        if (group != null) {
                            groupDisplayName = group.getGroupName();
                        }
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            groupName = groupDisplayName;
        } else {
            // Any other state sends no group name, no position and no last chapter.
            groupName = "";
        }
        operateShelfInfo.setGroupName(groupName);
        operateShelfInfo.setChapterId(chapterId);
        operateShelfInfo.setSyncType(readState);
        operateShelfInfo.setProgressParagraph(paragraph);
        operateShelfInfo.setProgressWord(word);
        operateShelfInfo.setProgressChar(charIndex);
        operateShelfInfo.setProgressTag(chapterId);
        // Both read times are the current clock, so the server sees this as the latest action on
        // the book.
        operateShelfInfo.setLastReadTime(System.currentTimeMillis());
        operateShelfInfo.setBookReadTime(System.currentTimeMillis());
        operateShelfInfo.setLastChapterId(lastChapterId);
        try {
            long result = GlobalApp.getDbService().saveOperateInfo(operateShelfInfo);
            if (DeviceUtils.isOnline() && result != -1) {
                Bundle extras = new Bundle();
                extras.putString("type", readState + "");
                extras.putSerializable("operateShelfInfo", operateShelfInfo);
                Message message = Message.obtain();
                message.what = MSG_SAVE_PROGRESS;
                message.setData(extras);
                this.sendSyncMessageDelayed(message, 200L);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts a batch synchronously through OperateShelfRequest.syncShelf, so the caller's thread
     * waits for the network. readState here is the batch type from the message ("0", "1" or "2"),
     * not a per-record sync type.
     */
    public void uploadOperateInfos(List<OperateShelfInfo> operateInfos, String readState) {
        if (operateInfos == null || operateInfos.size() == 0) {
            return;
        }
        if (!syncEnabled) {
            return;
        }
        if (!DeviceUtils.isOnline()) {
            return;
        }
        boolean save = true;
        String result = OperateShelfRequest.syncShelf(operateInfos);
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject object = new JSONObject(result);
                int code = object.getInt("code");
                // Code 0 means accepted. Type "2" rows are removed from the db service, and the
                // server's timestamp is stored as the new sync point.
                if (code == 0) {
                    if (readState.equals("2")) {
                        GlobalApp.getDbService().removeOperateInfos(operateInfos);
                    }
                    long timestamp = object.getJSONObject("data").getLong("sycnTimeStamp");
                    saveSyncTimeStamp(timestamp); // 保存本次同步时间戳
                    save = false;
                } else if (code == 1099) {
                    save = false;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Only type "1" batches are kept as pending on failure, which includes an empty result, a
        // parse error or any other code. Type "2" rows stay where saveOperateInfo put them.
        if (readState.equals("1") && save == true) {
            GlobalApp.getDbService().addPendingOperateInfos(operateInfos);
        }
    }

    /**
     * 最近阅读时间排序
     */
    public void sortBooksByLastRead(List<? extends IBook> data) {
        try {
            if (data != null && data.size() > 1) {
                Collections.sort(data, new Comparator<IBook>() {
                    @Override
                    public int compare(IBook lhs, IBook rhs) {
                        long lhsL = 0;
                        if (lhs.getLastReadTime() != null) {
                            lhsL = lhs.getLastReadTime().longValue();
                        }
                        long rhsL = 0;
                        if (rhs.getLastReadTime() != null) {
                            rhsL = rhs.getLastReadTime().longValue();
                        }
                        if (lhsL > rhsL) {
                            return -1;
                        } else if (lhsL == rhsL) {
                            return 0;
                        } else {
                            return 1;
                        }
                    }
                });
            }
        } catch (ConcurrentModificationException e) {
            e.printStackTrace();
        }
    }

    /**
     * 迁移数据库
     */
    public static void migrateZwscDatabase(Context context) {
        try {
            File oldZwscOpenHelper = context.getDatabasePath("books_zwsc.db");
            if (oldZwscOpenHelper == null || !oldZwscOpenHelper.exists()) {
                LogUtil.d(LOG_TAG, "文件不存在");
                return;
            }
            SQLiteDatabase oldZwsc = SQLiteDatabase.openDatabase(oldZwscOpenHelper.getAbsolutePath(), null, SQLiteDatabase.OPEN_READWRITE);
            Cursor cursor = null;
            try {
                cursor = oldZwsc.rawQuery("SELECT file_id,name FROM Files", null);
                long fileId;
                String bookUrl, bookID;
                while (cursor.moveToNext()) {
                    fileId = cursor.getInt(cursor.getColumnIndex("file_id"));
                    bookUrl = cursor.getString(cursor.getColumnIndex("name"));
                    // The book id is the last path segment up to its first dot. For example,
                    // "dir/books/12345.txt" gives "12345".
                    bookID = bookUrl.split("/")[bookUrl.split("/").length - 1].split("\\.")[0];
                    LogUtil.d(LOG_TAG, "bookID is-->>" + bookID);
                    // 迁移阅读进度
                    migrateBookStateChapter(oldZwsc, bookID, fileId);
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                // Closed in finally so the handle is released even when a row fails; the delete
                // below then runs only on success.
                oldZwsc.close();
            }
            oldZwscOpenHelper.delete();
        } catch (Exception e) {

        }
    }

    /**
     * 将BookState中的章节数据迁出
     *
     * @param oldBooks 旧书库句柄
     * @param bookID   书籍ID
     * @param fileId   旧库中的主键ID
     */
    private static void migrateBookStateChapter(SQLiteDatabase oldBooks, String bookID, long fileId) {
        // Only the tag column is copied; paragraph and word stay 0, and symbol is -1 when passed
        // to saveRecord.
        int paragraph = 0, word = 0, symbol = -1;
        String chapterId = "0";
        // fileId is a number, so it is concatenated straight into the SQL. Only the first
        // BookState row for user 'default' is used.
        String bookStateSql = "SELECT paragraph,word,char, tag FROM BookState WHERE book_id = " + fileId + " and usrname='default'";
        Cursor bookState = oldBooks.rawQuery(bookStateSql, null);
        if (bookState.moveToNext()) {
            chapterId = bookState.getString(bookState.getColumnIndex("tag"));
            LogUtil.d(LOG_TAG, "数据库内容 book_id==" + bookID + ",par=" + paragraph + ",word=" + word + ",chapterId=" + chapterId);
            ReadRecordHelper.saveRecord(bookID, "", chapterId, paragraph, word, symbol);
        }
        bookState.close();
    }

    /**
     * Like saveReadingProgress, but the caller supplies the position directly instead of reading
     * the stored record. syncType must not be null. Type "2" expects the book to be on the shelf
     * and resolves groupName to a display name, and any other type clears the group.
     */
    public void saveProgressDetail(String bookId, String groupName, String chapterId, int paragraph, int word, int charIndex, String syncType,
                                   String readPercent) {
        if (TextUtils.isEmpty(bookId)) {
            return;
        }
        if (!syncEnabled) {
            return;
        }
        OperateShelfInfo operateShelfInfo = new OperateShelfInfo();
        operateShelfInfo.setBookId(bookId);
        String lastChapterId = "";
        if (syncType.equals("2")) {
            ShelfBook book = ShelfManager.getInstance().getShelfBook(bookId);
            String lastChapter = "";
            if (!TextUtils.isEmpty(book.getLastChapter())) {
                lastChapter = book.getLastChapter();
            }
            lastChapterId = lastChapter;
            operateShelfInfo.setReadPercent(readPercent);
            String groupDisplayName = "";
            if (!TextUtils.isEmpty(groupName)) {
                try {
                    String groupInfoJson = GlobalApp.getDbService().getGroupJson(groupName);
                    if (groupInfoJson != null && !groupInfoJson.isEmpty()) {
                        ShelfBookGroup group = JsonUtil.fromJson(groupInfoJson, ShelfBookGroup.class);
                        if (group != null) {
                            groupDisplayName = group.getGroupName();
                        }
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            groupName = groupDisplayName;
        } else {
            groupName = "";
        }
        operateShelfInfo.setGroupName(groupName);
        operateShelfInfo.setChapterId(chapterId);
        operateShelfInfo.setSyncType(syncType);
        operateShelfInfo.setProgressParagraph(paragraph);
        operateShelfInfo.setProgressWord(word);
        operateShelfInfo.setProgressChar(charIndex);
        operateShelfInfo.setProgressTag(chapterId);
        operateShelfInfo.setLastReadTime(System.currentTimeMillis());
        operateShelfInfo.setBookReadTime(System.currentTimeMillis());
        operateShelfInfo.setLastChapterId(lastChapterId);
        try {
            // The record is stored first, and the delayed MSG_SAVE_PROGRESS follows only when
            // online and the insert did not return -1.
            long result = GlobalApp.getDbService().saveOperateInfo(operateShelfInfo);
            if (DeviceUtils.isOnline() && result != -1) {
                Bundle extras = new Bundle();
                extras.putString("type", syncType + "");
                extras.putSerializable("operateShelfInfo", operateShelfInfo);
                Message message = Message.obtain();
                message.what = MSG_SAVE_PROGRESS;
                message.setData(extras);
                this.sendSyncMessageDelayed(message, 200L);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 推送已移除的书籍
     */
    public void pushRemovedBooks(List<ShelfBook> removedBooks) {
        // Deleted IxneRen books are sent as sync type "3" with empty position fields, and each
        // one's local reading record is dropped through BookDbHelper.deleteBookRecord.
        if (!syncEnabled) {
            return;
        }
        // removedBooks must not be null. Only IxneRen books are pushed, and other local types
        // are ignored.
        Iterator<ShelfBook> it = removedBooks.iterator();
        List<ShelfBook> onlineBooks = new ArrayList<>();
        while (it.hasNext()) {
            ShelfBook book = it.next();
            if (book.getBookType() == IBook.BookType.Type_IxneRen.ordinal()) {
                onlineBooks.add(book);
            }
        }
        List<OperateShelfInfo> pushInfos = new ArrayList();
        if (onlineBooks.size() > 0) {
            Iterator<ShelfBook> iterator = onlineBooks.iterator();
            while (iterator.hasNext()) {
                ShelfBook book = iterator.next();
                if (book != null) {
                    OperateShelfInfo operateShelfInfo = new OperateShelfInfo();
                    String id = book.getBookId();
                    operateShelfInfo.setBookId(id);
                    operateShelfInfo.setGroupName("");
                    operateShelfInfo.setChapterId("");
                    operateShelfInfo.setSyncType("3");
                    operateShelfInfo.setProgressParagraph(0);
                    operateShelfInfo.setProgressWord(0);
                    operateShelfInfo.setProgressChar(0);
                    operateShelfInfo.setProgressTag("");
                    operateShelfInfo.setLastReadTime(System.currentTimeMillis());
                    operateShelfInfo.setBookReadTime(System.currentTimeMillis());
                    pushInfos.add(operateShelfInfo);
                    BookDbHelper.getInstance().deleteBookRecord(id);
                }
            }
        }
        // Offline, the list goes to the pending store even when empty. Online, it is posted as
        // type "1", and dispatchMessage drops an empty list.
        if (!DeviceUtils.isOnline()) {
            GlobalApp.getDbService().addPendingOperateInfos(pushInfos);
            return;
        }
        Bundle extras = new Bundle();
        extras.putString("type", "1");
        extras.putSerializable("operateShelfInfo", (Serializable) pushInfos);
        Message operateMsg = Message.obtain();
        operateMsg.what = MSG_PUSH_SHELF_INFO;
        operateMsg.setData(extras);
        sendWorkMessageDelayed(operateMsg, 10L);
    }

    /**
     * Sends a group move (sync type "4") for each non-null book. The groupId argument is sent in
     * the group-name field, with null or empty sent as "". Nothing is sent or queued when no books
     * are given.
     */
    public void pushBooksToGroup(List<ShelfBook> books, String groupId) {
        if (!syncEnabled) {
            return;
        }
        if (books != null && books.size() > 0) {
            List<OperateShelfInfo> pushInfos = new ArrayList();
            int i = 0;
            while (i < books.size()) {
                ShelfBook book = books.get(i);
                if (book != null) {
                    OperateShelfInfo operateShelfInfo = new OperateShelfInfo();
                    operateShelfInfo.setBookId(book.getBookId());
                    operateShelfInfo.setGroupName(TextUtils.isEmpty(groupId) ? "" : groupId);
                    operateShelfInfo.setSyncType("4");
                    operateShelfInfo.setLastReadTime(System.currentTimeMillis());
                    operateShelfInfo.setBookReadTime(System.currentTimeMillis());
                    pushInfos.add(operateShelfInfo);
                }
                i++;
            }
            if (pushInfos.size() > 0) {
                if (!DeviceUtils.isOnline()) {
                    GlobalApp.getDbService().addPendingOperateInfos(pushInfos);
                    return;
                }
                Bundle extras = new Bundle();
                extras.putString("type", "1");
                extras.putSerializable("operateShelfInfo", (Serializable) pushInfos);
                Message operateMsg = Message.obtain();
                operateMsg.what = MSG_PUSH_SHELF_INFO;
                operateMsg.setData(extras);
                sendWorkMessageDelayed(operateMsg, 10L);
            }
        }
    }

    /**
     * 保存同步时间戳
     */
    void saveSyncTimeStamp(long time) {
        // Stored as decimal UTF-8 text so getSyncTimeStamp can read it back with Long.parseLong.
        // For example, 1700 is written as the four bytes of "1700".
        String syncTimeStamp = String.valueOf(time);
        byte[] timeArray = new byte[]{};
        try {
            timeArray = syncTimeStamp.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String nameTimeUtf8 = GlobalConstants.SYNC_TIMESTAMP_FILE;
        if (timeArray != null) {
            FileTotalUtils.getInstance().writeBytes(nameTimeUtf8, timeArray, false);
        }
    }

    /**
     * Remembers the activity for later loading dialogs. With fullSync the stored timestamp is
     * reset to 0 before the online check, so the reset happens even when offline.
     */
    public void startSync(Activity activity, boolean fullSync) {
        this.activity = activity;
        if (fullSync) {
            saveSyncTimeStamp(0);
        }
        if (!DeviceUtils.isOnline()) {
            return;
        }

        HttpHeaders headers = new HttpHeaders();
        AccountData accountData = GlobalApp.getInstance().getAccount();
        if (accountData != null) {
            // The account id goes out as a "uid" common header, so later requests from the shared
            // HttpClient also carry it.
            headers.put("uid", accountData.getId() + "");
        }
        HttpClient.getInstance().addCommonHeaders(headers);
        String pushUrl = UrlManager.ApiEndpoints.getShelfSyncUrl().toString();
        HttpClient.request(pushUrl).execute(new ShelfSyncCallback(this));
    }

    /**
     * Requests the cloud shelf and passes fullSync to ShelfBooksCallback. It shows the loading
     * dialog only while a FrameActivity is attached and not finishing.
     */
    public void syncCloudShelf(boolean fullSync) {
        if (!DeviceUtils.isOnline()) {
            return;
        }
        if (activity != null && !activity.isFinishing()) {
            if (activity instanceof FrameActivity) {
                ((FrameActivity) activity).showLoading("数据同步中");
            }
        }
        String serviceUrl = UrlManager.ApiEndpoints.getCloudShelfUrl().toString();
        HttpClient.request(serviceUrl).execute(new ShelfBooksCallback(this, fullSync));
    }

    /**
     * 迁移数据库
     */
    public static void migrateBooksDatabase(Context context) {
        try {
            File booksOpenHelper = context.getDatabasePath("books.db");
            if (booksOpenHelper == null || !booksOpenHelper.exists()) {
                DebugLog.log("本地数据库同步", "文件不存在");
                return;
            }
            SQLiteDatabase oldBooks = SQLiteDatabase.openDatabase(booksOpenHelper.getAbsolutePath(), null, SQLiteDatabase.OPEN_READWRITE);
            Cursor cursor = null;
            try {
                cursor = oldBooks.rawQuery("SELECT file_id,name FROM Files", null);
                long fileId;
                String bookUrl;
                String[] urls;
                String bookID;
                while (cursor.moveToNext()) {
                    fileId = cursor.getInt(cursor.getColumnIndex("file_id"));
                    bookUrl = cursor.getString(cursor.getColumnIndex("name"));
                    urls = bookUrl.split("/");
                    bookID = urls[urls.length - 1];
                    // 迁移阅读进度
                    migrateBookStateWithPosition(oldBooks, bookID, fileId);
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                oldBooks.close();
            }
            booksOpenHelper.delete();
        } catch (Exception e) {

        }
    }

    /**
     * 本地数据库的迁移：
     * 通过book_id找到与Files表中file_id相同的记录，取出上次阅读的章节ID和段落位置
     */
    private static void migrateBookStateWithPosition(SQLiteDatabase oldBooks, String bookID, long fileId) {
        // Copies paragraph, word and tag from the first BookState row and saves them twice: as the
        // view position, and as the reading record with -1 as the final argument.
        int paragraph = 0, word = 0;
        String chapterId = "";
        String bookStateSql = "SELECT paragraph,word,char, tag FROM BookState WHERE book_id = " + fileId + " and usrname='default'";
        Cursor bookState = oldBooks.rawQuery(bookStateSql, null);
        if (bookState.moveToNext()) {
            paragraph = bookState.getInt(bookState.getColumnIndex("paragraph"));
            word = bookState.getInt(bookState.getColumnIndex("word"));
            chapterId = bookState.getString(bookState.getColumnIndex("tag"));
            DebugLog.log("本地数据库同步", "数据库内容 book_id==" + bookID + ",par=" + paragraph + ",word=" + word + ",chapterId=" + chapterId);
            ReadRecordHelper.saveProgressForView(bookID, "", chapterId, paragraph, word);
            ReadRecordHelper.saveRecord(bookID, "", chapterId, paragraph, word, -1);
        }
        bookState.close();
    }
}

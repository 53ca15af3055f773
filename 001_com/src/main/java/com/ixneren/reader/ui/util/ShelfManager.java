package com.ixneren.reader.ui.util;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;

import com.ixneren.dbservice.DBManager;
import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.dbservice.aidl.ShelfBookGroup;
import com.ixneren.dbservice.common.JsonUtil;
import com.ixneren.dbservice.dao.DbOpenHelper;
import com.ixneren.dbservice.dao.ShelfBookDao;
import com.ixneren.dbservice.entity.IBook;
import com.ixneren.reader.shelfcloud.CloudShelfSync;
import com.common.libraries.log.DebugLog;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The bookshelf as the screens see it: a copy of the shelf books held in memory (most recently
 * read first) over the local database (DBManager). Every change is written to the database first
 * and the copy is then read again. needRefresh tells the shelf page to redraw.
 */
public class ShelfManager {
    private static final String TAG = "ShelfManager";
    private static volatile ShelfManager instance;

    private final List<ShelfBook> books = new ArrayList<>();
    private boolean needRefresh;
    private Runnable shelfListener;

    private ShelfManager() {
    }

    public static ShelfManager getInstance() {
        if (instance == null) {
            synchronized (ShelfManager.class) {
                if (instance == null) {
                    instance = new ShelfManager();
                }
            }
        }
        return instance;
    }

    /**
     * Reads the shelf from the database into memory. GlobalApp calls it at start in the main
     * process.
     */
    public void loadShelf() {
        List<ShelfBook> loaded = null;
        try {
            DBManager db = DBManager.getInstance();
            if (db != null) {
                loaded = JsonUtil.fromJson(db.getShelfBooksJson(), new TypeToken<List<ShelfBook>>() {
                }.getType());
            }
        } catch (Exception e) {
            DebugLog.e(TAG, "loadShelf failed: " + e);
            return;
        }
        synchronized (books) {
            books.clear();
            if (loaded != null) {
                books.addAll(loaded);
            }
        }
        needRefresh = true;
        Runnable listener = shelfListener;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(listener);
        }
    }

    /**
     * The shelf page's redraw, run on the main thread each time the shelf was read again; null to
     * stop.
     */
    public void setShelfListener(Runnable listener) {
        shelfListener = listener;
    }

    /**
     * What the shelf grid shows, most recently read first: the books in no group, and one
     * ShelfBookGroup (holding its books) in the place of a group's most recent book.
     */
    public List<IBook> getShelfItems() {
        List<IBook> items = new ArrayList<>();
        Map<String, ShelfBookGroup> groups = new LinkedHashMap<>();
        synchronized (books) {
            for (ShelfBook book : books) {
                ShelfBookGroup group = TextUtils.isEmpty(book.getGroupId()) ? null : groups.get(book.getGroupId());
                if (group == null && !TextUtils.isEmpty(book.getGroupId()) && !groups.containsKey(book.getGroupId())) {
                    group = loadGroup(book.getGroupId());
                    groups.put(book.getGroupId(), group);
                    if (group != null) {
                        items.add(group);
                    }
                }
                if (group != null) {
                    group.getBooks().add(book);
                } else {
                    items.add(book);
                }
            }
        }
        needRefresh = false;
        return items;
    }

    private static ShelfBookGroup loadGroup(String groupId) {
        try {
            return JsonUtil.fromJson(DBManager.getInstance().getGroupJson(groupId), ShelfBookGroup.class);
        } catch (Exception e) {
            DebugLog.e(TAG, "loadGroup failed: " + e);
            return null;
        }
    }

    /**
     * The shelf copy of the book, or null when it is not on the shelf.
     */
    public ShelfBook getShelfBook(String bookId) {
        if (TextUtils.isEmpty(bookId)) {
            return null;
        }
        synchronized (books) {
            for (ShelfBook book : books) {
                if (bookId.equals(book.getBookId())) {
                    return book;
                }
            }
        }
        return null;
    }

    /**
     * Puts the book on the shelf (or replaces the stored copy). sourceId names where it was added
     * from and is kept as the book's source when it has none.
     */
    public void addBook(ShelfBook book, String sourceId) {
        if (book == null || TextUtils.isEmpty(book.getBookId())) {
            return;
        }
        if (TextUtils.isEmpty(book.getSourceFrom()) && !TextUtils.isEmpty(sourceId)) {
            book.setSourceFrom(sourceId);
        }
        if (book.getLastReadTime() == null) {
            book.setLastReadTime(System.currentTimeMillis());
        }
        try {
            DBManager.getInstance().addShelfBookJson(JsonUtil.toJson(book));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        refreshShelf(false);
        if (book.getBookType() == IBook.BookType.Type_IxneRen.ordinal()) {
            // readState "1": the add reaches the cloud shelf of the signed-in user
            CloudShelfSync.getInstance().saveReadingProgress(book.getBookId(), "", null, "1", "");
        }
    }

    /**
     * Rewrites a book already on the shelf; a book not on the shelf is not added.
     */
    public void updateBook(ShelfBook book) {
        if (book == null) {
            return;
        }
        try {
            DBManager.getInstance().updateShelfBook(JsonUtil.toJson(book));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        refreshShelf(false);
    }

    /**
     * Rewrites the books; a non-empty groupId moves them into that group first. groupName is the
     * group's title as shown on the shelf.
     */
    public void updateBooks(List<ShelfBook> list, String groupId, String groupName) {
        if (list == null || list.isEmpty()) {
            return;
        }
        try {
            for (ShelfBook book : list) {
                if (!TextUtils.isEmpty(groupId)) {
                    book.setGroupId(groupId);
                }
                DBManager.getInstance().updateShelfBook(JsonUtil.toJson(book));
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        DebugLog.debug(TAG, "updateBooks " + list.size() + " group " + groupName);
        refreshShelf(false);
    }

    /**
     * Takes the book off the shelf. With refresh the shelf page is told to redraw.
     */
    public void deleteBook(ShelfBook book, boolean refresh) {
        if (book == null || TextUtils.isEmpty(book.getBookId())) {
            return;
        }
        new ShelfBookDao(DbOpenHelper.getInstance(GlobalApp.getInstance())).deleteBook(book.getBookId());
        loadShelf();
        needRefresh = refresh || needRefresh;
    }

    /**
     * Reads the shelf again from the database. With onlyIfNeeded it does so only when a change
     * is pending.
     */
    public void refreshShelf(boolean onlyIfNeeded) {
        if (onlyIfNeeded && !needRefresh) {
            return;
        }
        loadShelf();
    }

    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }
}

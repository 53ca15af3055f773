package com.ixneren.readerapi.content;

import android.app.Activity;
import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;

import com.ixneren.dbservice.DBManager;
import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.dbservice.common.JsonUtil;
import com.ixneren.dbservice.entity.SOURCE_TYPE;
import com.ixneren.reader.ui.IntentNavigator;
import com.common.util.LogUtil;

/**
 * Opens a book in the reader: a given shelf book, the most recently read one, or the book named
 * by a "client:" action. (Whole-book downloads are com.ixneren.reader.book.BookOpener's.)
 */
public class BookOpener {
    private static final String TAG = "BookOpener";

    /** Prefix of the book-open actions: "client:" followed by {"fun": ..., "data": {...}}. */
    public static final String BOOK_OPEN_PREFIX = "client:";

    public static boolean isBookOpenUrl(String url) {
        return url != null && url.startsWith(BOOK_OPEN_PREFIX) && !url.startsWith(BOOK_OPEN_PREFIX + "//");
    }

    /** Opens the book at its last read position. */
    public static void open(Context context, ShelfBook book) {
        openBook(context, book, "", "");
    }

    /** Opens the book at chapterId ("" for its last read position); from names the page it came from. */
    public static void openBook(Context context, ShelfBook book, String chapterId, String from) {
        if (context == null || book == null || TextUtils.isEmpty(book.getBookId())) {
            return;
        }
        LogUtil.d(TAG, "open " + book.getBookId() + " from " + from);
        IntentNavigator.startReader(context, book, chapterId, SOURCE_TYPE.ST_BOOKINTRODUCTION, false, null);
    }

    /**
     * Opens the book for an ad or a link; sourceSign and specificId name the ad that opened it
     * (-1 when none). The reader takes no source, so they go to the log line alone.
     */
    public static void openBookWithSource(Activity activity, ShelfBook book, String chapterId, int sourceSign, int specificId, String from) {
        openBook(activity, book, chapterId, TextUtils.isEmpty(from) ? "source_" + sourceSign + "_" + specificId : from);
    }

    /** Opens the most recently read book; does nothing when no book was read yet. */
    public static void openRecentBook(Activity activity, int sourceSign, int specificId) {
        ShelfBook book = null;
        try {
            DBManager db = DBManager.getInstance();
            String json = db == null ? null : db.getLastReadBookJson();
            if (!TextUtils.isEmpty(json)) {
                book = JsonUtil.fromJson(json, ShelfBook.class);
            }
        } catch (RemoteException | RuntimeException e) {
            LogUtil.e(TAG, "openRecentBook " + e);
        }
        if (book != null) {
            openBookWithSource(activity, book, "", sourceSign, specificId, "");
        }
    }
}

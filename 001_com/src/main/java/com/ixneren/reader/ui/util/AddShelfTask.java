/*
 * Adds the book described by the page's JSON to the shelf. It parses bookId, bookName and author
 * and reports a statistic, then stops with a toast when the device is offline, or silently when
 * any field is empty. When the database already holds JSON for the id and hasShelfBook confirms
 * it, that record gets a new last read time and its group is refreshed; when no record is found,
 * the new book is added with an empty group. The shelf is then refreshed and a confirmation toast
 * shown.
 */
package com.ixneren.reader.ui.util;

import android.text.TextUtils;

import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.dbservice.common.JsonUtil;
import com.ixneren.dbservice.entity.IBook;
import com.ixneren.reader.util.BitmapUtil;
import com.ixneren.readerapi.utils.DeviceUtils;
import com.common.libraries.log.DebugLog;
import com.sellaro.iaashow.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

class AddShelfTask implements Runnable {
    final H5Android host;
    final String json;
    AddShelfTask(H5Android android, String json){
        this.host = android;
        this.json = json;
    }
    @Override
    public void run() {
        // The web dialog is dismissed first, so it closes even when the JSON is empty or cannot be
        // parsed.
        host.dismissWebDialog();
        DebugLog.info(H5Android.TAG, "H5Android jsAddShelf json = " + json);
        try {
            if (!TextUtils.isEmpty(json)) {
                JSONObject jsonObject = new JSONObject(json);
                // optString returns "" for a missing key, which the emptiness check below rejects.
                String bookId = jsonObject.optString("bookId");
                String bookName = jsonObject.optString("bookName");
                String authorName = jsonObject.optString("author");
                // The statistic is reported before the network check, so it is recorded even when
                // the device is offline.
                StatisticsManager.getInstance().report(bookId, "2001", "1-60");
                if (!DeviceUtils.isOnline()) {
                    ToastHelper.showShort(R.string.txt_network_exception);
                    return;
                }
                if (TextUtils.isEmpty(bookId) || TextUtils.isEmpty(bookName) || TextUtils.isEmpty(authorName)) {
                    return;
                }
                ShelfBook shelfBook = new ShelfBook();
                shelfBook.setBookId(bookId);
                shelfBook.setBookName(bookName);
                shelfBook.setAuthorName(authorName);
                shelfBook.setCustomBookType(IBook.BookType.Type_IxneRen);
                shelfBook.setLastReadTime(System.currentTimeMillis());
                shelfBook.setSourceFrom("用户加书架");
                ShelfManager shelfManager = ShelfManager.getInstance();
                String jsonShelfBook = GlobalApp.initUmengSdk().getShelfBookJson(shelfBook.getBookId());
                ShelfBook book = null;
                if (jsonShelfBook != null && !jsonShelfBook.isEmpty()) {
                    book = JsonUtil.fromJson(jsonShelfBook, ShelfBook.class);
                }
                // A stored record that parses but is not confirmed by hasShelfBook is neither
                // updated nor added, yet the shelf refresh and the toast still follow.
                if (book != null) {
                    if (GlobalApp.initUmengSdk().hasShelfBook(book.getBookId())) {
                        List<ShelfBook> books = new ArrayList<>();
                        book.setLastReadTime(System.currentTimeMillis());
                        books.add(book);
                        shelfManager.updateBooks(books, "", "");
                        BitmapUtil.refreshGroup(book.getGroupId());
                    }
                } else {
                    shelfBook.setGroupId("");
                    shelfManager.addBook(shelfBook, shelfBook.getSourceFrom());
                }
                shelfManager.refreshShelf(false);
                ToastHelper.showShort(GlobalApp.getInstance().getString(R.string.txt_added_bookshelf, bookName));
            }
        } catch (Exception e) {
            // Any exception, such as malformed JSON, is only printed; no toast is shown.
            e.printStackTrace();
        }
    }
}

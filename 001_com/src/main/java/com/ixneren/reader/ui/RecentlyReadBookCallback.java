/*
 * Fetches fresh data for one recently read book and merges it into the activity's cached
 * recently-read record. The response must have code "SUCCESS" and a "data" object with "bookVo",
 * which the adapter parses into a book item. The last read time and read percent come from the
 * cached entry. The merged record is written back to the cache under "recently_read_new" and the
 * list is refreshed.
 */
package com.ixneren.reader.ui;

import android.text.TextUtils;

import com.ixneren.reader.util.JsonParser;
import com.ixneren.readerapi.entity.BookRecentlyInfoNew;
import com.cysanor.base.okutil.callback.StringCallback;
import com.cysanor.base.okutil.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

class RecentlyReadBookCallback extends StringCallback {

    final RecentlyReadActivity.RecentlyReadAdapter adapter;
    /**
     * The list position of the book; position 1 marks the new item as read.
     */
    final int position;
    final String bookId;

    RecentlyReadBookCallback(RecentlyReadActivity.RecentlyReadAdapter adapter, int position, String bookId) {
        this.adapter = adapter;
        this.position = position;
        this.bookId = bookId;
    }

    @Override
    public void onSuccess(Response<String> response) {
        String data = response.body();
        // Nothing is done once the activity is finishing or the body is empty, so a late reply
        // never touches a closing screen.
        if (adapter.activity.isFinishing() || TextUtils.isEmpty(data))
            return;
        try {
            JSONObject jsonObject = new JSONObject(data);

            if (!"SUCCESS".equals(JsonParser.getString(jsonObject, "code")))
                return;
            JSONObject objData = JsonParser.getJSONObject(jsonObject, "data");
            if (objData == null) return;
            BookRecentlyInfoNew.BookRecentlyInfoBeanNew bookItem = adapter.analyzeBook(JsonParser.getJSONObject(objData, "bookVo"));
            // If the activity has no record in memory yet, it is loaded from the cache before
            // merging.
            if (adapter.activity.recentlyReadInfo == null)
                adapter.activity.recentlyReadInfo = (BookRecentlyInfoNew) adapter.activity.cache.getAsObject("recently_read_new");

            if (position == 1)
                bookItem.setHaveRead(1);
            if (adapter.activity.recentlyReadInfo != null) {
                try {
                    // Fresh server data replaces the item, but the local reading progress is kept.
                    // A missing entry, or a failed lookup or cast, just leaves the new item
                    // without that progress.
                    BookRecentlyInfoNew.BookRecentlyInfoBeanNew book = (BookRecentlyInfoNew.BookRecentlyInfoBeanNew) adapter.activity.recentlyReadInfo.getMapNew().get(bookId);
                    if (book != null) {
                        bookItem.setLastReadTime(book.getLastReadTime());
                        bookItem.setReadPercent(book.getReadPercent());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // When no record exists either in memory or in the cache, this merge is skipped,
                // but the cache write and list refresh below still run.
                adapter.activity.recentlyReadInfo.getMapNew().put(bookId, bookItem);
            }
            adapter.activity.cache.put("recently_read_new", adapter.activity.recentlyReadInfo);
            adapter.activity.refreshList();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

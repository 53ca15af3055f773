/*
 * Handles IndexPresenter's clipboard lookup. The first "data" item may set a promotion channel,
 * and then opens its book: in the reader at a chapter, or on the detail page. Both are tagged
 * "clipboard". onFinish resets the EventTracker.
 */
package com.ixneren.mvp.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.reader.ui.BookDetailActivity;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.ReaderSettings;
import com.ixneren.reader.ui.util.UserPrefs;
import com.ixneren.reader.util.EventTracker;
import com.ixneren.ads.utils.point.AdPointTracker;
import com.common.util.LogUtil;
import com.obsalio.bookreader.manager.external.ReaderController;
import com.cysanor.base.okutil.callback.StringCallback;
import com.cysanor.base.okutil.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

class ClipboardBookCallback extends StringCallback {
  
  final Activity activity;
  
  final IndexPresenter presenter;
  
  ClipboardBookCallback(IndexPresenter presenter, Activity activity) {
    this.presenter = presenter;
    this.activity = activity;
  }
  
  @Override
  public void onError(Response<String> response) {}
  
  @Override
  public void onFinish() {
    super.onFinish();
    // onFinish follows both success and error, so the reset happens on every outcome.
    EventTracker.getInstance().reset();
  }
  
  @Override
  public void onSuccess(Response<String> response) {
    String body = response.body();
    LogUtil.debug("IndexPresenter", new Object[] { body });
    try {
      String content = body.replaceAll("\\r\\n", "");
      JSONObject result = new JSONObject(content);
      if (result.getInt("errcode") == 0) {
        // Only the first element is used. An empty array throws JSONException, which is caught and
        // logged.
        JSONObject item = (JSONObject)result.getJSONArray("data").get(0);
        if (item != null) {
          String bookId = item.getString("bookId");
          String chapterId = item.getString("chapterId");
          int i = item.getInt("market_channel_id");
          // A channel id of 0 or below changes nothing. For example, 12 is stored as "12" both as
          // the track channel and as the promotion channel id.
          if (i > 0) {
            GlobalApp.getInstance().setTrackChannel(String.valueOf(i));
            UserPrefs.getInstance().setAppPromotionChannelId(String.valueOf(i));
            // The variable i is reused to hold the ad state of "GG-1". That state is reported
            // unless it is -200 or -101.
            i = ReaderSettings.getInstance().getAdState("GG-1");
            if (i != -200 && i != -101)
              AdPointTracker.getInstance().report("GG-1", i); 
          } 
          if (!TextUtils.isEmpty(bookId)) {
            // The details request goes out whether or not a chapter id is given.
            this.presenter.getBookDetails(bookId);
            ShelfBook shelfBook = new ShelfBook();
            shelfBook.setBookId(bookId);
            // With a chapter id the reader opens and the method returns. Otherwise the detail
            // activity starts.
            if (!TextUtils.isEmpty(chapterId)) {
              ReaderController.getInstance().openBook(this.activity, shelfBook, chapterId, "clipboard");
              return;
            } 
            this.activity.startActivity(BookDetailActivity.instance(this.activity, bookId, "clipboard"));
          } 
        } 
      } 
      return;
    } catch (JSONException e) {
      e.printStackTrace();
      return;
    } 
  }
}

/*
 * Receives the cloud bookshelf download and imports it locally. On a reply whose code is 0, it can
 * first clear the local books, then reloads the object returned by GlobalApp.initUmengSdk(). It
 * then saves the server's sync stamp on the owning CloudShelfSync and passes each parsed book
 * entry to importCloudShelf. onFinish dismisses the loading indicator when the owner's activity is
 * a FrameActivity that is not finishing.
 */
package com.ixneren.reader.shelfcloud;

import android.text.TextUtils;

import com.ixneren.dbservice.common.JsonUtil;
import com.ixneren.reader.index.entity.CloudShelfData;
import com.ixneren.reader.ui.FrameActivity;
import com.ixneren.reader.ui.util.GlobalApp;
import com.obsalio.bookreader.db.BookDbHelper;
import com.cysanor.base.okutil.callback.StringCallback;
import com.cysanor.base.okutil.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ShelfBooksCallback extends StringCallback {
    final CloudShelfSync owner;
    /**
     * When true, the download replaces the shelf: the local books and the data of the object from
     * GlobalApp.initUmengSdk() are cleared before the import.
     */
    final boolean clearExisting;

    ShelfBooksCallback(CloudShelfSync owner, boolean clearExisting) {
        super();
        this.owner = owner;
        this.clearExisting = clearExisting;
    }

    @Override
    public void onFinish() {
        // Only a FrameActivity that is not finishing has its loading indicator dismissed; other
        // activities, or a null one, are left alone.
        if (owner.activity != null && !owner.activity.isFinishing() && owner.activity instanceof FrameActivity) {
            ((FrameActivity) owner.activity).dismissLoading();
        }
    }

    @Override
    public void onSuccess(Response<String> response) {
        // A null response or an empty body is dropped silently and leaves the saved sync stamp
        // unchanged, so the next status check still finds the server ahead and starts the download
        // again.
        if (response == null) {
            return;
        }
        String resp = response.body();
        if (!TextUtils.isEmpty(resp)) {
            JSONObject object = null;
            try {
                object = new JSONObject(resp);
                int respCode = object.getInt("code");
                // A non-zero code skips everything, including the clear, so such a reply never
                // empties the shelf.
                if (respCode == 0) {
                    if (clearExisting) {
                        // The clear runs before "data" is parsed, so if "data", "books" or
                        // "sycnTimeStamp" is missing, the JSONException is raised after the wipe
                        // and nothing is imported.
                        BookDbHelper.getInstance().clearBooks();
                        GlobalApp.initUmengSdk().clear();
                    }
                    try {
                        // A failing reload is printed and ignored, and the import still goes
                        // ahead.
                        GlobalApp.initUmengSdk().reload();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    JSONObject dataObj = object.getJSONObject("data");
                    JSONArray bookArray = dataObj.getJSONArray("books");
                    // The key is spelled "sycnTimeStamp" in the reply. The stamp is saved before
                    // the books are imported, so the next ShelfSyncCallback comparison sees local
                    // equal to server and sends pending records instead of downloading again.
                    long syncTimeStamp = dataObj.getLong("sycnTimeStamp");
                    owner.saveSyncTimeStamp(syncTimeStamp);
                    List<CloudShelfData> cloudShelfDatas = new ArrayList<CloudShelfData>();
                    // An empty "books" array still reaches importCloudShelf, as an empty list.
                    if (bookArray != null && bookArray.length() > 0) {
                        for (int i = 0; i < bookArray.length(); i++) {
                            JSONObject bookObject = bookArray.getJSONObject(i);
                            if (bookObject != null) {
                                CloudShelfData cloudShelfData = JsonUtil
                                        .fromJson(bookObject.toString(), CloudShelfData.class);
                                // A null result from JsonUtil drops just that entry, not the whole
                                // import.
                                if (cloudShelfData != null) {
                                    cloudShelfDatas.add(cloudShelfData);
                                }
                            }
                        }
                    }
                    owner.importCloudShelf(cloudShelfDatas);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}

/*
 * Fills the share activity's shareInfo from a book info response. When the code is "SUCCESS", it
 * copies data.bookVo's introduction into share_desc and bookImg into share_contenturl.
 */
package com.ixneren.reader.ui;

import android.text.TextUtils;

import com.ixneren.reader.util.JsonParser;
import com.cysanor.base.okutil.callback.StringCallback;
import com.cysanor.base.okutil.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

class ShareBookInfoCallback extends StringCallback {
    final SocialShareActivity activity;

    ShareBookInfoCallback(SocialShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Response<String> response) {
        // A finishing activity ignores the response, so its map is not written after it closes.
        if (activity.isFinishing()) {
            return;
        }
        String reponse = response.body();
        // An empty body, a non-SUCCESS code or a missing bookVo all leave shareInfo unchanged;
        // malformed JSON is only printed.
        if (!TextUtils.isEmpty(reponse)) {
            try {
                JSONObject jsonObj = new JSONObject(reponse);
                String code = JsonParser.getString(jsonObj, "code");
                if ("SUCCESS".equals(code)) {
                    JSONObject dataJson = JsonParser.getJSONObject(jsonObj, "data");
                    JSONObject bookJson = JsonParser.getJSONObject(dataJson, "bookVo");
                    if (bookJson != null) {
                        // optString returns a default instead of throwing, so a bookVo without
                        // these keys still writes both entries.
                        activity.shareInfo.put("share_desc", bookJson.optString("introduction"));
                        activity.shareInfo.put("share_contenturl", bookJson.optString("bookImg"));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}

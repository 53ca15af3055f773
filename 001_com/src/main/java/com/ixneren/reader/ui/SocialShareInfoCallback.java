/*
 * Fills the reader share page from a book info response. On success it parses the JSON body, and
 * when code is SUCCESS and data.bookVo exists it stores the introduction and the cover URL in
 * shareParams, loads the cover image and shows the grade if there is one.
 */
package com.ixneren.reader.ui;

import android.text.TextUtils;
import android.view.View;

import com.ixneren.reader.util.JsonParser;
import com.common.util.image.GlideLoader;
import com.cysanor.base.okutil.callback.StringCallback;
import com.cysanor.base.okutil.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

class SocialShareInfoCallback extends StringCallback {

    final SocialReadShareActivity activity;
    SocialShareInfoCallback(SocialReadShareActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onSuccess(final Response<String> response) {
        // A response that arrives after the activity has started finishing is dropped, so no views
        // of a closing screen are touched.
        if (activity.isFinishing()) return;
        String resultInfo = response.body();
        if (!TextUtils.isEmpty(resultInfo)) {
            try {
                JSONObject jo = new JSONObject(resultInfo);
                // A code that is not exactly SUCCESS leaves the page unchanged.
                String code = JsonParser.getString(jo, "code");
                if ("SUCCESS".equals(code)) {
                    JSONObject data = JsonParser.getJsonObject(jo, "data");
                    JSONObject bookVo = JsonParser.getJsonObject(data, "bookVo");
                    // Nothing is filled in unless bookVo is non-null.
                    if (bookVo != null) {
                        activity.shareParams.put("share_desc", bookVo.optString("introduction"));
                        // share_contenturl gets the cover image URL, the same value that is loaded
                        // into the cover view below.
                        activity.shareParams.put("share_contenturl", bookVo.optString("bookImg"));
                        String grade = JsonParser.getString(bookVo, "grade");
                        GlideLoader.forView(activity.bookCoverView)
                                .loadUrlDefault(bookVo.optString("bookImg"));
                        // When grade is empty, the grade and its label keep their current
                        // visibility.
                        if (!TextUtils.isEmpty(grade)) {
                            activity.gradeView.setVisibility(View.VISIBLE);
                            activity.gradeView.setText(grade);
                            activity.gradeLabelView.setVisibility(View.VISIBLE);
                        }
                    }
                }
            } catch (JSONException e) {
                // Malformed JSON is printed, and the page is not updated further.
                e.printStackTrace();
            }
        }
    }


}

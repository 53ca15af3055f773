package com.ixneren.reader.util;

import android.text.TextUtils;

import com.ixneren.dbservice.common.JsonUtil;
import com.ixneren.dbservice.entity.comment.CommentItem;
import com.common.util.LogUtil;

import org.json.JSONObject;

/**
 * Reads a comment list answer of the comment API: {code, msg, data: {count, showStatus,
 * data: [comment, ...]}}.
 */
public class CommentItemParser {

    /** The comment page of a successful answer (code 0); null for an error or a body it cannot read. */
    public static CommentItem parse(String body) {
        if (TextUtils.isEmpty(body)) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(body);
            if (object.optInt("code", -1) != 0) {
                return null;
            }
            JSONObject data = object.optJSONObject("data");
            return data == null ? null : JsonUtil.fromJson(data.toString(), CommentItem.class);
        } catch (Exception e) {
            LogUtil.e("CommentItemParser", "parse " + e);
            return null;
        }
    }
}

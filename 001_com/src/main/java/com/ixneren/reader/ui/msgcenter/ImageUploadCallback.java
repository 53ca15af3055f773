package com.ixneren.reader.ui.msgcenter;

import android.text.TextUtils;

import com.cysanor.base.okutil.callback.StringCallback;
import com.cysanor.base.okutil.model.Response;
import com.ixneren.reader.ui.util.ToastHelper;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The answer of the image upload: {"code":0,"data":url} (data may also be a list of urls, or an
 * object with "url"). The first url is sent into the chat as an image message; a failed upload
 * shows a toast.
 */
class ImageUploadCallback extends StringCallback {
    final UserChatImageSelectCallback owner;

    ImageUploadCallback(UserChatImageSelectCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Response<String> response) {
        String url = parseUrl(response.body());
        if (TextUtils.isEmpty(url)) {
            ToastHelper.showShort("图片上传失败");
            return;
        }
        owner.activity.sendMessage("", url);
    }

    @Override
    public void onError(Response<String> response) {
        super.onError(response);
        ToastHelper.showShort("图片上传失败");
    }

    static String parseUrl(String body) {
        if (TextUtils.isEmpty(body)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(body);
            if (json.optInt("code", -1) != 0) {
                return null;
            }
            Object data = json.opt("data");
            if (data instanceof JSONArray) {
                return ((JSONArray) data).length() > 0 ? ((JSONArray) data).optString(0) : null;
            }
            if (data instanceof JSONObject) {
                return ((JSONObject) data).optString("url");
            }
            return data == null || data == JSONObject.NULL ? null : data.toString();
        } catch (Exception e) {
            return null;
        }
    }
}

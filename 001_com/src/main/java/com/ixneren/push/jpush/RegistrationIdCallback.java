/*
 * Handles the server reply to JPushHelper's registration-ID upload and stores the ID in UserPrefs
 * when the JSON body has code 0, which makes later uploads of the same ID skip the request.
 */
package com.ixneren.push.jpush;

import android.text.TextUtils;

import com.ixneren.reader.ui.util.UserPrefs;
import com.common.util.LogUtil;
import com.cysanor.base.okutil.callback.StringCallback;
import com.cysanor.base.okutil.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

final class RegistrationIdCallback extends StringCallback {
    final String registrationId;

    RegistrationIdCallback(String registrationId) {
        this.registrationId = registrationId;
    }

    @Override
    public void onSuccess(Response<String> response) {
        // A null response or an empty body leaves the cache untouched, so the next call sends the
        // ID again.
        if (response != null && !TextUtils.isEmpty(response.body())) {
            try {
                // 若jgid上传成功 则存储 不用每次都上传
                JSONObject jsonObject = new JSONObject(response.body());
                LogUtil.log("JPush", "set jgid result " + jsonObject.toString());
                // optInt returns 0 when code is missing, so a JSON body without code also counts
                // as success.
                if (jsonObject.optInt("code") == 0) {
                    UserPrefs.getInstance().putStringValue("JPUSH_REGISTION_ID", registrationId);
                }
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
    }
}

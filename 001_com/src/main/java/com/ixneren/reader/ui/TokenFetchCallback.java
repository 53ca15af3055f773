/*
 * Parses the token response for the frame screen. A non-empty body is read as JSON, and when its
 * code is 0 the token and coin count are taken from the data object. Any exception from the outer
 * parse is swallowed, so a malformed body leaves the stored state unchanged.
 */
package com.ixneren.reader.ui;

import android.text.TextUtils;

import com.common.util.LogUtil;
import com.cysanor.base.okutil.model.Response;
import com.cysanor.freebook.common.StringEncryptCallback;

import org.json.JSONException;
import org.json.JSONObject;

class TokenFetchCallback extends StringEncryptCallback {
    final FrameActivity activity;
    /**
     * Coin count from the last successful response. It stays 0 until one is parsed.
     */
    private int coin;

    TokenFetchCallback(FrameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Response<String> response) {
        String result = response.body();
        LogUtil.d(FrameActivity.TAG, "finishTTGetToken");

        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                // optInt returns 0 when "code" is absent, so a body without a code is treated as
                // success. For example, {"data":{"token":"t","coin":5}} sets coin to 5.
                if (jsonObject.optInt("code") == 0) {
                    JSONObject resultObjectData = jsonObject.getJSONObject("data");
                    // A missing data object or token throws JSONException here, and the outer
                    // handler catches it before coin is read.
                    String token = resultObjectData.getString("token");
                    JSONObject resultObject = new JSONObject();
                    try {
                        resultObject.put("token", token);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    try {
                        // Coin is read in its own try block, so a missing coin value keeps the
                        // earlier count without affecting the token read above.
                        coin = resultObjectData.getInt("coin");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception ignore) {
            }
        }
    }

    @Override
    public void onError(Response<String> response) {
        super.onError(response);
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }

}

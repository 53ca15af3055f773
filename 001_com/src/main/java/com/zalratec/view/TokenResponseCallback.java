/*
 * Handles the token response for the red envelope dialog. For a non-empty body with code 0,
 * data.token is read into a new JSON object. Parse errors are swallowed, and after any success
 * response the dialog is marked rewardPending; an error response only goes to the parent handler.
 */
package com.zalratec.view;

import android.text.TextUtils;

import com.cysanor.base.okutil.model.Response;
import com.cysanor.freebook.common.StringEncryptCallback;

import org.json.JSONException;
import org.json.JSONObject;

class TokenResponseCallback extends StringEncryptCallback {
    final ReaderRedEnvelopeDialog dialog;

    TokenResponseCallback(ReaderRedEnvelopeDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void onError(Response<String> response) {
        super.onError(response);
    }

    @Override
    public void onSuccess(Response<String> response) {
        String body = response.body();
        if (!TextUtils.isEmpty(body)) {
            try {
                JSONObject jsonObject = new JSONObject(body);
                int code = jsonObject.optInt("code");
                // optInt gives 0 when code is missing, so a body without a code takes this branch;
                // a missing data or token then throws into the outer catch.
                if (code == 0) {
                    JSONObject data = jsonObject.getJSONObject("data");
                    String token = data.getString("token");
                    JSONObject postData = new JSONObject();
                    try {
                        postData.put("token", token);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
            }
        }
        dialog.rewardPending = true;
    }
}

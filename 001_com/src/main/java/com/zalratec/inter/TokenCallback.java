/*
 * Callback for the reward request made by rewardCustomTask; on a non-empty token it wraps the
 * token in a JSONObject under "token" and changes no manager state, and an empty token does
 * nothing.
 */
package com.zalratec.inter;

import android.text.TextUtils;

import com.ixneren.reader.util.EarnMoneyUtil;

import org.json.JSONException;
import org.json.JSONObject;

class TokenCallback implements EarnMoneyUtil.Reward.Callback {
    final ReadTimeTaskManager manager;

    TokenCallback(ReadTimeTaskManager manager) {
        this.manager = manager;
    }

    @Override
    public void onResult(int code, String token) {
        if (!TextUtils.isEmpty(token)) {
            JSONObject object = new JSONObject();
            try {
                object.put("token", token);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}

/*
 * Parses a string response as JSON and then either passes a phone value to
 * AdLoadController.handlePhone or opens a landing page.
 */
package com.fenvozo.ffmob.common.api;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

class PhoneVerifyCallback implements ApiService.StringCallback {

    final AdLoadController owner;
    final Context context;
    final JSONObject params;
    final String posId;
    final String fallback;

    PhoneVerifyCallback(AdLoadController owner, Context context,
                        JSONObject params, String posId, String fallback) {
        this.owner = owner;
        this.context = context;
        this.params = params;
        this.posId = posId;
        this.fallback = fallback;
    }

    @Override
    public void onSuccess(String resp) {
        try {
            JSONObject json = new JSONObject(resp);
            int code = json.optInt("code");
            // optInt returns 0 when "code" is missing, so a reply without it takes the phone path.
            if (code == 0) {
                String phone = json.optString("phone");
                owner.handlePhone(phone, context);
            } else {
                // A non-zero code opens the "ldp" URL from params, while a parse error or request
                // failure opens the fallback URL instead.
                owner.openLandingPage(context, params.optString("ldp"), posId, params);
            }
        } catch (JSONException e) {
            owner.openLandingPage(context, fallback, posId, params);
        }
    }

    @Override
    public void onError() {
        owner.openLandingPage(context, fallback, posId, params);
    }
}

/*
 * Parses the page's JSON argument string, reads its platform field, and starts a SocialAuthHelper
 * login whose result goes to a ThirdLoginCallback bound to this runnable.
 */
package com.ixneren.reader.ui.util;

import com.ixneren.readerapi.utils.SocialAuthHelper;
import org.json.JSONException;
import org.json.JSONObject;

class ThirdLoginRunnable implements Runnable {
    final H5Android host;
    final String jsonArgs;

    ThirdLoginRunnable(H5Android host, String jsonArgs) {
        this.host = host;
        this.jsonArgs = jsonArgs;
    }

    @Override
    public void run() {
        try {
            // Malformed JSON throws here, so neither init nor login runs. A missing platform field
            // gives an empty string from optString, and the login is still attempted.
            JSONObject jsonObject = new JSONObject(jsonArgs);
            final String platform = jsonObject.optString("platform");
            SocialAuthHelper.init(host.mContext);
            SocialAuthHelper.login(host.mContext, platform,new ThirdLoginCallback(this,platform));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

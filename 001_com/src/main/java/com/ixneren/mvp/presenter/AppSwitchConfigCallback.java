package com.ixneren.mvp.presenter;

import android.text.TextUtils;

import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.readerapi.utils.ClientConfig;
import com.common.util.LogUtil;
import com.cysanor.base.okutil.callback.StringCallback;
import com.cysanor.base.okutil.model.Response;

import org.json.JSONObject;

/**
 * Answer of the app's switch settings, {code, msg, data: {...}}: the data object is kept in
 * ClientConfig under "app_switch_config" for the features that read their switch from it. An error
 * keeps the settings stored before.
 */
class AppSwitchConfigCallback extends StringCallback {
    static final String KEY_APP_SWITCH_CONFIG = "app_switch_config";

    final IndexPresenter presenter;

    AppSwitchConfigCallback(IndexPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Response<String> response) {
        String body = response == null ? null : response.body();
        LogUtil.debug("IndexPresenter", "getAppAllSwitchConfig " + body);
        if (TextUtils.isEmpty(body)) {
            return;
        }
        try {
            JSONObject object = new JSONObject(body);
            JSONObject data = object.optJSONObject("data");
            if (object.optInt("code", -1) == 0 && data != null) {
                ClientConfig.getInstance(GlobalApp.getInstance()).putString(KEY_APP_SWITCH_CONFIG, data.toString());
            }
        } catch (Exception e) {
            LogUtil.e("IndexPresenter", "getAppAllSwitchConfig " + e);
        }
    }
}

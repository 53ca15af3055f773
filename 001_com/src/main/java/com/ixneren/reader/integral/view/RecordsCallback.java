package com.ixneren.reader.integral.view;

import com.common.util.LogUtil;
import com.cysanor.base.okutil.callback.StringCallback;
import com.cysanor.base.okutil.model.Response;

import org.json.JSONObject;

/**
 * Answer of the user's coin total, {code, msg, data: {coin}}; only code 0 updates the total.
 */
class RecordsCallback extends StringCallback {
    final IntegralGotRecordView view;

    RecordsCallback(IntegralGotRecordView view) {
        this.view = view;
    }

    @Override
    public void onSuccess(Response<String> response) {
        if (view.activity == null) {
            return;
        }
        try {
            JSONObject object = new JSONObject(response.body());
            JSONObject data = object.optJSONObject("data");
            if (object.optInt("code", -1) == 0 && data != null) {
                view.setCoinCount(data.optInt("coin", 0));
            }
        } catch (Exception e) {
            LogUtil.e("IntegralGotRecordView", "coin total " + e);
        }
    }
}

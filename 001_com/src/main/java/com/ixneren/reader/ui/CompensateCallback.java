package com.ixneren.reader.ui;

import com.cysanor.base.okutil.model.Response;
import com.cysanor.freebook.common.StringEncryptCallback;
import com.cysanor.library.dialog.XPopup;
import com.ixneren.reader.ui.util.ToastHelper;
import com.sellaro.iaashow.R;

import org.json.JSONObject;

/**
 * Answer to the urge request (break-update compensation): on success the "催更+1" tip floats up
 * from the button, the popup tells how many coins (data.coin) can be claimed the next day if the
 * book is still not updated, and the button goes to "urging". Any failure shows a toast.
 */
class CompensateCallback extends StringEncryptCallback {
    final BookEndActivity activity;

    CompensateCallback(BookEndActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Response<String> response) {
        if (activity.isFinishing()) {
            return;
        }
        try {
            JSONObject json = new JSONObject(response.body());
            if (json.optInt("code", -1) != 0) {
                ToastHelper.showShort(json.optString("msg", activity.getString(R.string.txt_server_data_error)));
                return;
            }
            JSONObject data = json.optJSONObject("data");
            int coin = data == null ? 0 : data.optInt("coin", 0);
            activity.cuiGengToast.show(activity.cuiGengView);
            activity.cuiGengPopup.setResult(1, coin);
            new XPopup.Builder(activity).asCustom(activity.cuiGengPopup).show();
            CuiGengStateCallback.applyState(activity, 2);
        } catch (Exception e) {
            ToastHelper.showShort(R.string.txt_server_data_error);
        }
    }

    @Override
    public void onError(Response<String> response) {
        super.onError(response);
        ToastHelper.showShort(R.string.txt_network_exception);
    }
}

package com.ixneren.reader.ui;

import com.cysanor.base.okutil.model.Response;
import com.cysanor.freebook.common.StringEncryptCallback;
import com.cysanor.library.dialog.XPopup;
import com.ixneren.reader.ui.util.ToastHelper;
import com.ixneren.reader.ui.view.floatview.FloatTip;
import com.sellaro.iaashow.R;

import org.json.JSONObject;

/**
 * Answer to the coin claim after an urge without update: on success the "金币+10" tip floats up,
 * the popup confirms the coins (data.coin) and the button offers urging again. Any failure shows a
 * toast. CompensateCallback does the same with its own tip, popup result and button state.
 */
class ClaimCoinsCallback extends StringEncryptCallback {
    final BookEndActivity activity;
    private final FloatTip tip;
    private final int result;
    private final int state;

    ClaimCoinsCallback(BookEndActivity activity) {
        this(activity, activity.coinToast, 2, 1);
    }

    ClaimCoinsCallback(BookEndActivity activity, FloatTip tip, int result, int state) {
        this.activity = activity;
        this.tip = tip;
        this.result = result;
        this.state = state;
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
            tip.show(activity.cuiGengView);
            activity.cuiGengPopup.setResult(result, coin);
            new XPopup.Builder(activity).asCustom(activity.cuiGengPopup).show();
            CuiGengStateCallback.applyState(activity, state);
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

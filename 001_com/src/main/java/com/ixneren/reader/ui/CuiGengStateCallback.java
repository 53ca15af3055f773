package com.ixneren.reader.ui;

import android.view.View;

import com.cysanor.base.okutil.model.Response;
import com.cysanor.freebook.common.StringEncryptCallback;

import org.json.JSONObject;

/**
 * The urge-update ("催更") state of a book on the shelf: data.status is -1 (hidden), 1 (can urge;
 * the break-update compensation), 2 (urging in progress) or 3 (coins to claim). The button shows
 * the matching text; a failed or unreadable answer hides it.
 */
class CuiGengStateCallback extends StringEncryptCallback {
    final BookEndActivity activity;

    CuiGengStateCallback(BookEndActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Response<String> response) {
        int state = -1;
        try {
            JSONObject json = new JSONObject(response.body());
            if (json.optInt("code", -1) == 0) {
                JSONObject data = json.optJSONObject("data");
                state = data == null ? -1 : data.optInt("status", -1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        applyState(activity, state);
    }

    @Override
    public void onError(Response<String> response) {
        super.onError(response);
        applyState(activity, -1);
    }

    /**
     * Stores the state on the page and shows it on the button.
     */
    static void applyState(BookEndActivity activity, int state) {
        if (activity.isFinishing()) {
            return;
        }
        activity.cuiGengState = state;
        switch (state) {
            case 1:
                activity.cuiGengView.setText("催更");
                break;
            case 2:
                activity.cuiGengView.setText("催更中");
                break;
            case 3:
                activity.cuiGengView.setText("领取金币");
                break;
            default:
                activity.cuiGengView.setVisibility(View.GONE);
                return;
        }
        activity.cuiGengView.setVisibility(View.VISIBLE);
    }
}

/*
 * Handles the three UnbindPopup callbacks for SettingActivity, where type 1 is the WeChat row and
 * type 2 the phone row, matching showUnbindPopup's tracking labels. Each choice opens a web page,
 * starts the WeChat unbind request or dismisses the popup, and records a tracking event.
 */
package com.ixneren.setting;

import android.content.Intent;

import com.ixneren.reader.ui.util.ToastHelper;
import com.ixneren.reader.ui.view.StartNewWebActivity;
import com.ixneren.reader.util.EventTracker;
import com.ixneren.readerapi.network.UrlManager;

class SettingUnbindListener implements UnbindPopup.UnbindListener {
    final SettingActivity activity;

    SettingUnbindListener(SettingActivity activity) {
        this.activity = activity;
    }

    /**
     * Phone unbinding happens on a web page opened with UrlManager.getUnBindPhoneUrl(), while
     * WeChat unbinding calls activity.unbindWeChat() directly; any other type does nothing, not
     * even tracking.
     */
    @Override
    public void onUnbind(int type) {
        if (type == 2) {

            Intent intent = new Intent(activity, StartNewWebActivity.class);
            intent.putExtra("url", UrlManager.getUnBindPhoneUrl());
            activity.startActivity(intent);
            EventTracker.getInstance().trackAction("unbound_window_click", "解绑", "手机");
        } else if (type == 1) {
            activity.unbindWeChat();
            EventTracker.getInstance().trackAction("unbound_window_click", "解绑", "微信");
        }
    }


    /**
     * Reached from the popup's close icon after it has dismissed itself, so only the tracking
     * event is left to do.
     */
    @Override
    public void onClose(int type) {
        EventTracker.getInstance().trackAction("unbound_window_click", "取消", type == 1 ? "微信" : "手机");
    }

    @Override
    public void onChangeAccount(int type) {
        // Type 2 opens a web page and asks the user to contact support. Any other type calls dismiss()
        // on activity.unbindPopup, which must be the popup that called here.
        if (type == 2) {
            Intent intent = new Intent(activity, StartNewWebActivity.class);
            intent.putExtra("url", UrlManager.getNewAboutUs());
            activity.startActivity(intent);
            EventTracker.getInstance().trackAction("unbound_window_click", "换绑", "手机");
            ToastHelper.showShort("请联系客服换绑");
        } else {
            activity.unbindPopup.dismiss();
            EventTracker.getInstance().trackAction("unbound_window_click", "取消", "微信");
        }
    }
}

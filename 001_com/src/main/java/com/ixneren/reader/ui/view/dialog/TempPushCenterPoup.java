package com.ixneren.reader.ui.view.dialog;

import android.app.Activity;
import android.content.Context;

import com.ixneren.welfare.dialog.NotificationSetPopup;

/**
 * The server-configured push prompt in the middle of the screen (TemplateDialogHelper style 3):
 * the notification-settings popup with the push text. The context must be an Activity.
 */
public class TempPushCenterPoup extends NotificationSetPopup {

    public TempPushCenterPoup(Context context) {
        super((Activity) context, "开启消息推送，第一时间获取更新和福利提醒");
    }
}

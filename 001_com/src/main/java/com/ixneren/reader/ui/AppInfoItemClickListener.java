/*
 * Counts quick repeated taps on rows of the app info list and, on the eighth quick tap of one row
 * type, toggles a debug setting or copies the row's value. The streak state (lastClickTime,
 * clickCount, lastItemType) lives on the activity and is updated before the switch, so each branch
 * sees the current streak length.
 */
package com.ixneren.reader.ui;

import android.view.View;
import android.widget.AdapterView;

import com.ixneren.reader.ui.util.ReaderSettings;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.ToastHelper;
import com.ixneren.reader.ui.util.UserPrefs;
import com.common.libraries.util.ClipboardUtil;
import com.common.libraries.log.DebugLog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class AppInfoItemClickListener implements AdapterView.OnItemClickListener {

    final AppInfoActivity activity ;

    AppInfoItemClickListener(AppInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        final AppInfoActivity.AppInfoItem item = activity.adapter.getItem(position);

        // 判断是否在有效处理点击的范围内 600
        if (System.currentTimeMillis() - activity.lastClickTime > 600) {
            // A gap over 600 ms starts a new streak at 1. For example, taps at 0, 400 and 900 ms
            // give counts 1, 2 and 3, while a further tap at 1600 ms resets the count to 1.
            activity.clickCount = 1;
        } else {
            activity.clickCount++;
        }
        // The time is stamped after the comparison, so the next tap is measured from this one.
        activity.lastClickTime = System.currentTimeMillis();

        // 如果是不同的按钮点击，则重置
        if (activity.lastItemType != item.type) {
            // Tapping a row of another type restarts the streak even within 600 ms, so all eight
            // taps must land on rows of the same type.
            activity.clickCount = 1;
        }

        activity.lastItemType = item.type;

        switch (item.type) {
            case 2:

                // In debug mode any single tap turns logging on at level 2 with no streak needed.
                // Otherwise eight quick taps clear the VIP chapter counter.
                if (GlobalApp.debugMode) {
                    DebugLog.disabled = false;
                    DebugLog.setLevel(2);
                } else {
                    if (activity.clickCount == 8) {
                        // Resetting to 0 means the next quick tap counts as 1, so a further full
                        // run of eight taps is needed to fire again.
                        activity.clickCount = 0;
                        ReaderSettings.getInstance().clearVipChapterCount();
                        ToastHelper.showShort("已清除VIP章节计数，阅读5个VIP章节后出畅读提示");
                    }
                }
                break;
            case 3:
                // Here the count is not reset, so further quick taps go past 8 and trigger nothing
                // until the streak breaks.
                if (activity.clickCount == 8) {
                    if (UserPrefs.getInstance().isOutputAdLog()) {
                        UserPrefs.getInstance().setOutputAdLog(false);
                        ToastHelper.showShort("已关闭广告日志输出");
                    } else {
                        UserPrefs.getInstance().setOutputAdLog(true);
                        ToastHelper.showShort("已打开广告日志输出");
                    }
                }
                break;
            case 4:
                if (activity.clickCount == 8) {
                    if (UserPrefs.getInstance().isBuriedDebug()) {
                        UserPrefs.getInstance().setBuriedDebug(false);
                        ToastHelper.showShort("埋点恢复为每10条上报一次");
                    } else {
                        UserPrefs.getInstance().setBuriedDebug(true);// 埋点设置成单条上报
                        ToastHelper.showShort("埋点已设置成单条上报");
                    }
                }
                break;
            // Types 5, 6, 8 and 9 all copy the row's value to the clipboard after eight quick
            // taps.
            case 5:
            case 6:
                if (activity.clickCount == 8) {
                    ClipboardUtil.copy(activity, item.getValue());
                    ToastHelper.showShort("复制成功");
                }
                break;
            case 8:
            case 9:
                if (activity.clickCount == 8) {
                    ClipboardUtil.copy(activity, item.getValue());
                    ToastHelper.showShort("复制成功");
                }
                break;
        }


        // The list click is reported to the analytics helper on every tap, whichever branch ran.
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }
}

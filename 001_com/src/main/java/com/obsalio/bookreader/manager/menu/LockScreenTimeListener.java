/*
 * Maps the selected lock-screen radio button to a screen-on duration key for ReaderController and
 * logs a matching label. There are four options: system setting, 5 minutes, 10 minutes, and always
 * on. Any other id sets nothing but is still reported to the radio-group tracker.
 */
package com.obsalio.bookreader.manager.menu;

import android.widget.RadioGroup;

import com.obsalio.bookreader.application.ReadApplication;
import com.obsalio.bookreader.manager.external.ReaderController;
import com.obsalio.bookreaderlibrary.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 锁屏
 */
class LockScreenTimeListener implements RadioGroup.OnCheckedChangeListener {

    final ReadMoreMenuView moreMenu;

    LockScreenTimeListener(ReadMoreMenuView readMoreMenuView) {
        moreMenu = readMoreMenuView;
    }

    @Override
    @SensorsDataInstrumented
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each branch pairs a controller key with an analytics label. For example, the 5-minute
        // button sends "5_min_l_length" and "5分钟".
        if (checkedId == R.id.reader_setting_lock_screen_system) {
            ReaderController.getInstance().setScreenLuminTimeType("system_l_length");
            /*阅读页面点击系统设置时间埋点start*/
            ReadApplication.getBookOperator().onBookTriple("light_click", "lightness", "系统");
        } else if (checkedId == R.id.reader_setting_lock_screen_5) {
            ReaderController.getInstance().setScreenLuminTimeType("5_min_l_length");
            ReadApplication.getBookOperator().onBookTriple("light_click", "lightness", "5分钟");
        } else if (checkedId == R.id.reader_setting_lock_screen_10) {
            ReaderController.getInstance().setScreenLuminTimeType("10_min_l_length");
            ReadApplication.getBookOperator().onBookTriple("light_click", "lightness", "10分钟");
        } else if (checkedId == R.id.reader_setting_lock_screen_always) {
            ReaderController.getInstance().setScreenLuminTimeType("max_l_length");
            ReadApplication.getBookOperator().onBookTriple("light_click", "lightness", "常亮");
        }
        // This runs for every checked id, including ones no branch matched.
        SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
    }
}

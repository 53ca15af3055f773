/*
 * Logs each night-mode change and passes the new flag to the activity's setNightNavBarColor.
 */
package com.ixneren.reader.ui;

import com.common.util.LogUtil;

class NightModeListener implements NightModeHelper.NightModeChangeListener {

    final AnalyticsSupportedActivity activity;

    NightModeListener(AnalyticsSupportedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNightModeChanged(boolean isNight) {
        LogUtil.log("AppNightModeHelper", new StringBuilder().append("@@@@@修改夜间模式@@@@@@").append(isNight).toString());
        activity.setNightNavBarColor(isNight);
    }
}

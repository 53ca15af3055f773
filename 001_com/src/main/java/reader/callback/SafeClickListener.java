/*
 * Base click listener whose subclasses' onSafeClick runs only when ReaderController reports
 * settings ended, quitLongClick2 returns false and automatic page turning is off. Every path
 * reports the click to the Sensors analytics tracker.
 */
package reader.callback;

import android.view.View;

import com.obsalio.bookreader.application.ReadApplication;
import com.obsalio.bookreader.manager.external.ReaderController;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public abstract class SafeClickListener implements View.OnClickListener {
    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        if (ReaderController.getInstance().isSettingEnd()) {
            if (ReaderController.getInstance().quitLongClick2()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            } else {
                boolean automaticTurnOpen = ReaderController.getInstance().isAutomaticTurnOpen();
                // With automatic turning on, the click only shows a toast asking to leave it
                // first.
                if (automaticTurnOpen) {
                    ReadApplication.getReaderController().Toast("退出自动翻页后操作");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // 执行点击事件
                onSafeClick(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        } else {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    /**
     * 安全点击事件
     *
     * @param v View
     */
    public abstract void onSafeClick(View v);
}

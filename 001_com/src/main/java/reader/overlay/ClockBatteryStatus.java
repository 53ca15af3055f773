/*
 * Drives the reader page's clock text and battery view, both looked up from the activity layout in
 * the constructor, so it must be built after the activity's content view is set. Callers push in
 * time strings and battery levels. needsBatteryUpdate lets them skip small battery changes, and
 * setPageInfo and applyTheme hide or recolor both views together.
 */
package reader.overlay;

import android.view.View;
import android.widget.TextView;

import com.obsalio.bookreader.activity.ReaderActivity;
import com.obsalio.bookreader.bean.PagerInfo;
import com.obsalio.bookreader.manager.style.StyleManager;
import com.obsalio.bookreader.readView.BatteryView;
import com.obsalio.bookreaderlibrary.R;

public class ClockBatteryStatus {
    private TextView timeText;
    private int lastElectric;
    public BatteryView batteryView;
    private ReaderActivity activity;

    public ClockBatteryStatus(ReaderActivity activity) {
        this.activity = activity;
        this.timeText = (TextView) activity.findViewById(R.id.page_book_time);
        this.batteryView = (BatteryView) activity.findViewById(R.id.page_book_electric);
    }

    public void setTime(String time) {
        this.timeText.setText(time);
    }

    public void setBattery(int electric) {
        // 设置电池容量
        this.lastElectric = electric;
        if (this.batteryView != null) this.batteryView.setElectric(electric);
    }

    /**
     * Compares against the last level passed to setBattery, which starts at 0. With a last level
     * of 50, a status of 56 differs by 6 and returns true, while 55 differs by 5 and returns
     * false.
     */
    public boolean needsBatteryUpdate(int status) {
        return Math.abs(status - lastElectric) > 5; // 电量变化超过5时才需要更新
    }

    public void setPageInfo(PagerInfo pagerInfo) {
        if (pagerInfo == null) return;
        // Ad-insert pages hide both status views, and every other show type shows them again.
        if (pagerInfo.getPageShowType().equals("show_ad_insert")) {
            timeText.setVisibility(View.GONE);
            batteryView.setVisibility(View.GONE);
        } else {
            timeText.setVisibility(View.VISIBLE);
            batteryView.setVisibility(View.VISIBLE);
        }
    }

    public void applyTheme(String pageStyle) {
        int color = StyleManager.instance().getNOReaderFontColor(activity);
        timeText.setTextColor(color);
        batteryView.setStyleColor(color);
    }
}

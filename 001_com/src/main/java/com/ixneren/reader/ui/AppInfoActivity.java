package com.ixneren.reader.ui;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ixneren.push.umeng.PushManager;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.UserPrefs;
import com.ixneren.reader.ui.view.widget.TitleBarView;
import com.ixneren.readerapi.utils.DeviceUtils;
import com.sellaro.iaashow.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's own facts for support: package, version, switches and ids, one row each. Eight quick
 * taps on a row run its hidden action (AppInfoItemClickListener); the title bar's back uploads the
 * device info first while logging is on.
 */
public class AppInfoActivity extends AnalyticsSupportedActivity {

    ArrayAdapter<AppInfoItem> adapter;
    long lastClickTime;
    int clickCount;
    int lastItemType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_app_info);
        initSuspension();
        TitleBarView titleBar = findViewById(R.id.title_bar_view);
        titleBar.setLeftDrawable(R.drawable.icon_back);
        titleBar.setTitle("应用信息");
        titleBar.setOnTitleBarClickListener(new AppInfoTitleBarListener(this));
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, items());
        ListView listView = findViewById(R.id.app_info_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AppInfoItemClickListener(this));
    }

    /**
     * By type: 2 the version, 3 the ad log, 4 event reporting; 5, 6, 8 and 9 are ids that can be
     * copied.
     */
    private List<AppInfoItem> items() {
        GlobalApp app = GlobalApp.getInstance();
        UserPrefs prefs = UserPrefs.getInstance();
        List<AppInfoItem> items = new ArrayList<>();
        items.add(new AppInfoItem(1, "包名", getPackageName()));
        items.add(new AppInfoItem(2, "版本", app.getVersionName() + " (" + app.getVersionCode() + ")"));
        items.add(new AppInfoItem(3, "广告日志", prefs.isOutputAdLog() ? "开启" : "关闭"));
        items.add(new AppInfoItem(4, "埋点上报", prefs.isBuriedDebug() ? "单条上报" : "每10条上报"));
        items.add(new AppInfoItem(5, "用户ID", String.valueOf(app.getUserId())));
        items.add(new AppInfoItem(6, "UUID", DeviceUtils.getUniqueId()));
        items.add(new AppInfoItem(7, "渠道", app.getChannel2()));
        items.add(new AppInfoItem(8, "设备ID", DeviceUtils.getDeviceId()));
        items.add(new AppInfoItem(9, "推送ID", new PushManager().fetchRegistrationId(app)));
        return items;
    }

    @Override
    public String getPageId() {
        return AppInfoActivity.class.getSimpleName();
    }

    static class AppInfoItem {
        final int type;
        final String name;
        private final String value;

        AppInfoItem(int type, String name, String value) {
            this.type = type;
            this.name = name;
            this.value = value;
        }

        String getValue() {
            return value;
        }

        @Override
        public String toString() {
            return name + "：" + value;
        }
    }
}

// Stand-in for the ByteDance growth (LuckyCat task page) SDK: the task page is a plain list of the growth service's daily tasks
// and whether a WeChat account was handed in; no network, no coins.
package com.bytedance.pangrowth.reward.api;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bytedance.ug.sdk.luckycat.api.callback.ITaskTabCallback;
import com.bytedance.ug.sdk.luckycat.api.view.ITaskTabFragment;

public class RewardSDK {
    private static final String[] TASKS = {"每日签到", "看短剧 30 秒", "看完一个激励视频"};
    private static String wxOpenId;

    /**
     * Only the open id is kept, and it only switches the page's first line to bound; the access
     * token and union id are dropped.
     */
    public static void transmitWxTokenToSDK(String accessToken, String openId, String unionId) {
        wxOpenId = openId;
    }

    public static ITaskTabFragment getTaskTabFragment() {
        return new TaskTab();
    }

    static class TaskTab implements ITaskTabFragment {
        private final TaskPage page = new TaskPage();
        private ITaskTabCallback callback;

        @Override
        public void setTaskTabCallback(ITaskTabCallback callback) {
            this.callback = callback;
        }

        @Override
        public Fragment getFragment() {
            return page;
        }

        @Override
        public void onTabVisible() {
            // onWebViewShow fires on every visible call once the page has a view, but no web page
            // is loaded.
            if (callback != null && page.getView() != null) {
                callback.onWebViewShow();
            }
        }

        @Override
        public void onTabInvisible() {
        }
    }

    public static class TaskPage extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            LinearLayout list = new LinearLayout(inflater.getContext());
            list.setOrientation(LinearLayout.VERTICAL);
            list.addView(line(inflater, wxOpenId == null ? "微信：未绑定" : "微信：已绑定"));
            for (String task : TASKS) {
                list.addView(line(inflater, task));
            }
            return list;
        }

        private static TextView line(LayoutInflater inflater, String text) {
            TextView view = new TextView(inflater.getContext());
            view.setPadding(24, 24, 24, 24);
            view.setText(text);
            return view;
        }
    }
}

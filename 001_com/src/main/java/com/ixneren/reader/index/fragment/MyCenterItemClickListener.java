/*
 * Routes a tap on a my-center sidebar entry by matching the entry's url. Exact paths open
 * integral, VIP and calendar pages. Other cx/ paths become full web urls, http urls open in a web
 * activity, and com. urls are loaded as activity classes by name. set/ paths run settings actions.
 * Because several branches match by prefix, the order of the checks decides the destination. The
 * tapped position is stored first, and any url that reaches the end of the chain is reported
 * through reportBuryingPoint.
 */
package com.ixneren.reader.index.fragment;

import android.content.Intent;
import android.text.TextUtils;

import com.ixneren.reader.index.adapter.MyCenterAdapter;
import com.ixneren.reader.index.entity.SidebarData;
import com.ixneren.reader.integral.IntegralRecordActivity;
import com.ixneren.reader.ui.IntentNavigator;
import com.ixneren.reader.ui.IssueListActivity;
import com.ixneren.reader.ui.QRCodeShareActivity;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.StatisticsManager;
import com.ixneren.reader.ui.util.ToastHelper;
import com.ixneren.reader.ui.view.RecommendWebActivity;
import com.ixneren.reader.ui.view.StartNewWebActivity;
import com.ixneren.reader.util.login.MobLogin;
import com.ixneren.readerapi.network.UrlManager;

class MyCenterItemClickListener implements MyCenterAdapter.OnItemClickListener {
    final MyCenterFragment myCenterFragment;

    MyCenterItemClickListener(MyCenterFragment myCenterFragment) {
        this.myCenterFragment = myCenterFragment;
    }

    @Override
    public void onItemClick(int position) {
        String url;
        // clickPosition is written before any check, so it changes even when the entry has no url.
        myCenterFragment.clickPosition = position;
        // A null entry is skipped entirely, with no navigation and no report.
        SidebarData sidebarData = myCenterFragment.mSliderDatas.get(position);
        if (sidebarData != null) {
            url = sidebarData.getUrl();
            // Entries with an empty url are neither opened nor reported.
            if (TextUtils.isEmpty(url)) {
                return;
            }
            Intent intent;
            // The exact-match cx/ checks must come before the generic cx/ prefix branch, or those
            // paths would be turned into plain web urls.
            if ("cx/intShop/integralGetList".equals(url)) {
                intent = new Intent(myCenterFragment.getActivity(), IntegralRecordActivity.class);
                intent.putExtra("startPage", 1);
                // Started for result with request code 888 on the host activity, so the result is
                // delivered to that activity.
                myCenterFragment.getActivity().startActivityForResult(intent, 888);
            } else if ("cx/user/myVip".equals(url)) {
                intent = new Intent(myCenterFragment.getActivity(), StartNewWebActivity.class);
                intent.putExtra("url", UrlManager.getVipCenter("2527&1-1", "my_vip_entry1"));
                intent.putExtra("web_refresh_flag", 333);
                if (myCenterFragment.getActivity() != null) {
                    myCenterFragment.getActivity().startActivity(intent);
                }
            } else if ("cx/electronic_calendar".equals(url)) {
                intent = new Intent(myCenterFragment.getActivity(), StartNewWebActivity.class);
                intent.putExtra("url", UrlManager.getCowCardUrl());
                if (myCenterFragment.getActivity() != null) {
                    myCenterFragment.getActivity().startActivity(intent);
                }
            } else if (url.startsWith("cx/little_game")) {
                url = UrlManager.getLittleGame("", "", "");
                intent = new Intent(myCenterFragment.getActivity(), StartNewWebActivity.class);
                intent.putExtra("url", url);
                if (myCenterFragment.getActivity() != null) {
                    myCenterFragment.getActivity().startActivity(intent);
                }
            } else if (url.startsWith("cx/")) {
                // Daily sign is opened through the navigator and returns early, so it is not
                // reported through reportBuryingPoint.
                if (url.equals("cx/user/dailySign")) {
                    IntentNavigator.openDailySign(myCenterFragment.getMainActivty());
                    return;
                }
                // Example: a path such as cx/user/tasks becomes the main url plus /cx/user/tasks,
                // which then passes through getUrlForMoreParams.
                String fullUrl = UrlManager.getMainUrl() + "/" + url;
                fullUrl = UrlManager.getUrlForMoreParams(fullUrl);
                // The dbredirect path requires a logged-in account; without one, a toast is shown
                // and the method returns before reporting.
                if (url.contains("dbredirect")) {
                    if (GlobalApp.getInstance().getAccount() == null) {
                        ToastHelper.showShort("请先登录！");
                        return;
                    }
                    StatisticsManager.getInstance().logEvent("2043", "1-1");
                    intent = new Intent(myCenterFragment.getActivity(), StartNewWebActivity.class);
                    intent.putExtra("duiba_from", 1);
                } else if (url.contains("discover")) {
                    intent = new Intent(myCenterFragment.getActivity(), RecommendWebActivity.class);
                } else {
                    intent = new Intent(myCenterFragment.getActivity(), StartNewWebActivity.class);
                }
                // FLAG_ACTIVITY_NEW_TASK is added for all three target activities, with the full
                // url in the url extra and the short cx/ path in the from extra.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("url", fullUrl);
                intent.putExtra("from", url);
                if (myCenterFragment.getActivity() != null) {
                    myCenterFragment.getActivity().startActivity(intent);
                }
            } else if (url.startsWith("http")) {
                // entries 132 and 133 take the free-buy parameters instead of the common ones
                String webUrl = !"132".equals(sidebarData.getId()) && !"133".equals(sidebarData.getId())
                        ? UrlManager.getUrlForMoreParams(url) : UrlManager.getUrlFreeBuyParams(url);
                intent = new Intent(myCenterFragment.getActivity(), StartNewWebActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("url", webUrl);
                if (myCenterFragment.getActivity() != null) {
                    myCenterFragment.getActivity().startActivity(intent);
                }
            } else if (url.startsWith("com.")) {
                // Class names come straight from the sidebar data and are resolved with
                // Class.forName, so only classes present in the app can be opened.
                if (url.endsWith("JXNewsEmbedPortalActivity")) {
                    StatisticsManager.getInstance().logEvent("2018", "1-1");
                }
                // the old game list activity is redirected to its replacement
                if (url.equals("com.cysanor.lygamesdk.LyGameListActivity")) {
                    StatisticsManager.getInstance().logEvent("2516", "1-1");
                    url = "com.cysanor.lbgamesdk.LbGameListActivity";
                }
                Class cls = null;
                try {
                    cls = Class.forName(url);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
                if (cls != null) {
                    intent = new Intent(myCenterFragment.getActivity(), cls);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("from", "MyCenter");
                    // wxTips is forwarded only when the fragment holds a non-empty value.
                    if (!TextUtils.isEmpty(myCenterFragment.wxTips)) {
                        intent.putExtra("wxTips", myCenterFragment.wxTips);
                    }
                    if (myCenterFragment.getActivity() != null) {
                        myCenterFragment.getActivity().startActivity(intent);
                    }
                    GlobalApp.getInstance().applyActivityTransition(myCenterFragment.getActivity());
                }
            } else if (url.startsWith("set/check_update_app")) {
                // set/ entries run in-app actions; the update check is delegated to the main
                // activity.
                myCenterFragment.getMainActivty().mineUpdateApkClick();
            } else if (url.startsWith("set/bind_phone")) {
                MobLogin.startOneKeyLogin(myCenterFragment.getActivity(), "个人中心", "2505", "1-1");
            } else if (url.startsWith("set/bind_weixin")) {
                intent = new Intent(myCenterFragment.getActivity(), StartNewWebActivity.class);
                intent.putExtra("url", UrlManager.getBindThidWxUrl());
                if (myCenterFragment.getActivity() != null) {
                    myCenterFragment.getActivity().startActivity(intent);
                }
            } else if (url.startsWith("set/about_us")) {
                intent = new Intent(myCenterFragment.getActivity(), StartNewWebActivity.class);
                intent.putExtra("url", UrlManager.getNewAboutUs());
                if (myCenterFragment.getActivity() != null) {
                    myCenterFragment.getActivity().startActivity(intent);
                }
            } else if (url.startsWith("set/friends_share")) {
                intent = new Intent(myCenterFragment.getActivity(), QRCodeShareActivity.class);
                // The share activity receives an empty url extra.
                intent.putExtra("url", "");
                if (myCenterFragment.getActivity() != null) {
                    myCenterFragment.getActivity().startActivity(intent);
                }
            } else if (url.startsWith("set/suggest_back")) {
                StatisticsManager.getInstance().logEvent("2514", "1-1");
                intent = new Intent(myCenterFragment.getActivity(), IssueListActivity.class);
                if (myCenterFragment.getActivity() != null) {
                    myCenterFragment.getActivity().startActivity(intent);
                }
            } else if (url.startsWith("set/myCenterVip")) {
                intent = new Intent(myCenterFragment.getActivity(), StartNewWebActivity.class);
                intent.putExtra("url", UrlManager.getVipCenter("2527&1-1", "my_vip_entry2"));
                intent.putExtra("web_refresh_flag", 333);
                // This branch starts the activity through the fragment's own startActivity rather
                // than through its activity.
                myCenterFragment.startActivity(intent);
            }
            // Reached by every branch that does not return early, including urls that match no
            // branch, which open nothing but are still reported.
            myCenterFragment.reportBuryingPoint(url);
        }
    }
}

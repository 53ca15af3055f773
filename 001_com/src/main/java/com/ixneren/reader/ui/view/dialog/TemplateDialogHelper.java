/*
 * Decides whether to show an operations popup on a page named by tag, and builds it. Settings come
 * from a JSON string in ClientConfig. The first entry in the tag's list that passes the
 * ad-suppression check supplies the URL, image, frequency, count limit, end time and URL type. Its
 * placement list, its end time and a show counter in UserPrefs then decide whether it appears. URL
 * types 6 and 7 open custom XPopup panels; the others build a TemplateDialog whose confirm
 * listener dispatches on the type.
 */
package com.ixneren.reader.ui.view.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.ixneren.ads.view.AdLoader;
import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.reader.ui.FrameActivity;
import com.ixneren.reader.ui.IntentNavigator;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.StatisticsManager;
import com.ixneren.reader.ui.util.UserPrefs;
import com.ixneren.reader.ui.view.StartNewWebActivity;
import com.ixneren.reader.util.EventTracker;
import com.ixneren.reader.util.login.MobLogin;
import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.readerapi.utils.ClientConfig;
import com.common.libraries.util.AdStateChecker;
import com.sellaro.iaashow.R;
import com.cysanor.library.dialog.XPopup;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TemplateDialogHelper {

    /**
     * Serves both as the ClientConfig key for the popup JSON and as the prefix of every UserPrefs
     * show counter built below.
     */
    public static final String SHOW_COUNT_KEY = "templatedialog_show_count";
    /**
     * Keyed by the simple class name of the calling context, so instances of one class share a
     * slot; only the template branch assigns a dialog, so XPopup variants store null.
     */
    private static HashMap<String, TemplateDialog> dialogsByContext = new HashMap<>();
    /**
     * Set once a Read popup passes the frequency check; while it is true, later Read requests
     * return at the top.
     */
    public static boolean readDialogShown = false;

    /**
     * Returns the built template dialog, or null when nothing qualifies or an XPopup variant was
     * shown instead. tag must be non-null; BookShelf, Competitive and Read each select a list and
     * a placement code, and any other tag reads the bookShelf list and skips the placement check.
     */
    public static TemplateDialog showTemplateDialog(final Context context, final String tag) {
        // Clears any dialog stored for this context's class first, so a repeat call does not leave
        // an older one open.
        dismissByKey(context.getClass().getSimpleName());
        String seriContent = ClientConfig.getInstance(GlobalApp.getInstance()).getString(SHOW_COUNT_KEY);
        // With no stored config, no popup is shown on any page.
        if (TextUtils.isEmpty(seriContent)) {
            return null;
        }

        if (readDialogShown && tag.equals("Read")) {
            return null;
        }

        // If parsing throws partway, values already read are kept, and an empty position map ends
        // the call further down.
        String popPos = "";
        String popName = "";
        String popUrl = "";
        String freImgUrl = "";
        String freType = "1";
        String id = "";
        int popCount = 0;
        long endTime = 0;
        int popUrlType = 0;
        int popTypeCall = 1;
        HashMap<String, String> positionMap = new HashMap<>();
        try {
            JSONObject obj = new JSONObject(seriContent);
            // A non-zero code leaves every value at its default, so the empty position map makes
            // the call return null.
            if (obj.getInt("code") == 0) {
                JSONArray popLists = null;
                String tabName = "bookShelf";
                if (tag.equals("BookShelf")) {
                    tabName = "bookShelf";
                } else if (tag.equals("Competitive")) {
                    tabName = "boutique";
                } else if (tag.equals("Read")) {
                    tabName = "readBook";
                }
                JSONObject data = obj.getJSONObject("data");
                popLists = data.getJSONArray(tabName);
                boolean isSuppress = AdStateChecker.isSuppressed(context);
                if (popLists != null && popLists.length() > 0) {
                    for (int i = 0; i < popLists.length(); i++) {
                        JSONObject jsObj = popLists.getJSONObject(i);
                        popName = jsObj.getString("popupName");
                        int urlType = jsObj.getInt("urlType");
                        // When ads are suppressed, entries of type 6 or 7 are skipped so that a
                        // later entry can be used; any other entry ends the loop once it has been
                        // read.
                        if ((urlType == 6 || urlType == 7) && isSuppress) {
                            continue;
                        }
                        freImgUrl = "";
                        popUrl = jsObj.getString("url");
                        freImgUrl = jsObj.getString("imgUrl");
                        freType = jsObj.getInt("frequency") + "";
                        id = jsObj.getInt("id") + "";
                        popCount = jsObj.getInt("popupCount");
                        endTime = jsObj.getLong("endTime");
                        popUrlType = urlType;

                        popPos = jsObj.getString("popupPlace");

                        // Type 7 selects the bottom XPopup, type 6 selects the centred push popup,
                        // and any other type selects the template dialog.
                        if (urlType == 7) {
                            popTypeCall = 2;
                        } else if (urlType == 6) {
                            popTypeCall = 3;
                        } else {
                            popTypeCall = 1;
                        }

                        if (TextUtils.isEmpty(popPos)) {
                            break;
                        } else {
                            // popupPlace lists page codes and the map serves as a set; for example
                            // "1,3" yields keys 1 and 3, which pass for BookShelf and Read but not
                            // for Competitive.
                            if (popPos.contains(",")) {
                                String[] splits = popPos.split(",");
                                for (int j = 0; j < splits.length; j++) {
                                    positionMap.put(splits[j], splits[j]);
                                }
                            } else {
                                positionMap.put(popPos, popPos);
                            }
                            break;
                        }

                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final String url = popUrl;
        final String title = popName;
        if (positionMap.size() == 0) {
            return null;
        }
        String popupPage = "";
        // Each known tag needs its own code: 1 for BookShelf, 2 for Competitive, 3 for Read.
        // popupPage becomes the page label sent with every report.
        if (tag.equals("BookShelf")) {
            if (TextUtils.isEmpty(positionMap.get("1"))) {
                return null;
            }
            popupPage = "书架页";
        }
        if (tag.equals("Competitive")) {
            if (TextUtils.isEmpty(positionMap.get("2"))) {
                return null;
            }
            popupPage = "精选页";
        }
        if (tag.equals("Read")) {
            if (TextUtils.isEmpty(positionMap.get("3"))) {
                return null;
            }
            popupPage = "阅读器";
        }

        long currentTime = System.currentTimeMillis();
        // endTime is read as epoch milliseconds and compared with the device clock.
        if (currentTime >= endTime) {
            //已过时间 不再弹出到弹框
            return null;
        }

        //2-1表示每天，2-2表示总数
        UserPrefs prefs = UserPrefs.getInstance();
        // Frequency 2 counts shows over all time, under one key per tag and id. Any other value
        // counts per day, with the date in the key so each day starts at zero. For example,
        // popupCount 3 with 2 stored shows passes and stores 3, and the next call stops;
        // popupCount 0 never shows.
        if (freType.equals("2")) {
            String countkey =  SHOW_COUNT_KEY+tag + id;
            int curCount = prefs.getIntPref(countkey);
            if (curCount >= popCount) {
                return null;
            } else {
                prefs.putIntValue(countkey, curCount + 1);
            }
        } else {
            // SimpleDateFormat uses the default time zone, so the daily window rolls over at local
            // midnight.
            String dateStr = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            String countkey = SHOW_COUNT_KEY + dateStr + tag + id;
            int curCount = prefs.getIntPref(countkey);
            if (curCount >= popCount) {
                return null;
            } else {
                prefs.putIntValue(countkey, curCount + 1);
            }
        }
        if (tag.equals("Read")) {
            readDialogShown = true;
        }

        // Built once and shared by the show, confirm and close reports, so all three carry the
        // same page and popup name.
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("position", popupPage);
            jsonObject.put("popupname", title);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The show statistic is sent before the checks below, so it is reported even for a popup
        // later rejected by the reward or suppression checks.
        StatisticsManager.getInstance().report("", "2526", "1-1", "", jsonObject.toString());//弹窗使用展示

        // These are final copies so the anonymous listeners can capture them.
        final String popupPage1 = popupPage;
        final String title1 = title;
        final int popUrlType1 = popUrlType;
        final String id1 = id;

        TemplateDialog.Builder builder = new TemplateDialog.Builder(context);
        TemplateDialog templateDialog = null;
        if (popTypeCall == 1) {
            // Reward links are gated here: VIP accounts get no dialog. The remaining cooldown is
            // the stored total minus the time since the last show; for example, a total of 600000
            // ms with 200000 ms elapsed leaves 400000 and returns null. Once the cooldown has run
            // out, the stored total is reset to 0.
            if (url.startsWith("JUMP/REWARD")) {
                long curTime = System.currentTimeMillis();
                long lastShowTime = UserPrefs.getInstance().getRewardVideoAllCurrentTime();
                long remainingTime = UserPrefs.getInstance().getRewardVideoAllTime() - (curTime - lastShowTime);
                if (GlobalApp.getInstance().getAccount().isVip()) {
                    return null;
                }
                if (remainingTime > 0) {
                    return null;
                }
                UserPrefs.getInstance().setRewardVideoAllTime(0);
            }
            templateDialog = builder
                    .setLayoutId(R.layout.template_layout_dialog_default)
                    .setDimAmount(0.5f)
                    .setImageUrl(freImgUrl)
                    .setGravity(Gravity.CENTER)
                    .setViewEventListener(new TemplateDialogHost.ViewEventListener() {
                        @Override
                        public void onItemClick(TemplateDialogHost dialog, View view, int position) {

                        }
                    })
                    .setOnConfirmListener(new TemplateDialogHost.ButtonListener() {
                        @Override
                        public void onPositiveClick(TemplateDialogHost dialog) {
                            // Type 0 returns before reporting or dismissing, so the dialog stays
                            // open; the other types report, track, dismiss and then navigate by
                            // type.
                            if (popUrlType1 == 0) {
                                return;
                            }
                            StatisticsManager.getInstance().report("", "2526", "1-2", "", jsonObject.toString());
                            EventTracker.getInstance().trackClick(""+id1, title1, popupPage1, "" + popUrlType1);
                            dialog.dismiss();
                            switch (popUrlType1) {
                                case 1:

                                    // WEB页面
                                    if (!TextUtils.isEmpty(url)) {
                                        Intent intent = new Intent(context, StartNewWebActivity.class);
                                        intent.putExtra("url", url);
                                        context.startActivity(intent);
                                    }
                                    break;
                                case 2:

                                    // 图书详情

                                    if (!TextUtils.isEmpty(url)) {
                                        IntentNavigator.openBookDetail(context, url, "dialog");

                                        ShelfBook book = new ShelfBook();
                                        book.setBookId(url);
                                        EventTracker.getInstance().trackBookClick(book, "RecommendedPositonClick", "弹窗-图书推荐", "", "", popupPage1, "toDetails");
                                    }
                                    break;
                                case 3:

                                    // VIP中心
                                    Intent intent = new Intent(context, StartNewWebActivity.class);
                                    intent.putExtra("url", UrlManager.getVipCenter("", "TemplateDialog"));
                                    intent.putExtra("web_refresh_flag", 333);
                                    context.startActivity(intent);
                                    break;
                                case 4:

                                    // 运营页面
                                    MobLogin.startOneKeyLogin(context, "运营弹框", "2001", "1-65");
                                    break;
                                case 5:

                                    // 程序内部类打开

                                    if (!TextUtils.isEmpty(url)) {
                                        // The class name is the last path segment; for example
                                        // "FREEBOOK/EarnIntegral/a.b.Foo" resolves a.b.Foo. A name
                                        // containing FrameActivity is hosted in FrameActivity,
                                        // with the resolved class (null if it was not found)
                                        // passed as an extra; any other class that fails to
                                        // resolve opens nothing.
                                        if (url.startsWith("FREEBOOK/EarnIntegral/")) {
                                            String className = url;
                                            if (url.startsWith("FREEBOOK/EarnIntegral/")) {
                                                className = url.substring(url.lastIndexOf("/") + 1);
                                            }
                                            Class<?> clazz = null;
                                            try {
                                                clazz = Class.forName(className);
                                            } catch (ClassNotFoundException e) {
                                                e.printStackTrace();
                                            }
                                            if (!TextUtils.isEmpty(className) && className.contains("FrameActivity")) {
                                                // FLAG_ACTIVITY_NEW_TASK lets the start succeed even
                                                // when context is not an Activity.
                                                Intent intent2 = new Intent(context, FrameActivity.class);
                                                intent2.putExtra("other_activity", clazz);
                                                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                context.startActivity(intent2);
                                            } else {
                                                if (clazz != null) {
                                                    Intent intent1 = new Intent(context, clazz);
                                                    intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    context.startActivity(intent1);
                                                }
                                            }
                                        } else if (url.startsWith("JUMP/REWARD")) {
                                            // Reward links load an ad through AdLoader instead of
                                            // opening a page.
                                            AdLoader.getInstance(context).loadAdById(true, "GG-86");
                                        } else if (url.startsWith("hap://")) {
                                            // An ACTION_VIEW with no app to handle it throws
                                            // ActivityNotFoundException, which is caught and
                                            // logged here.
                                            try {
                                                Intent naIntent = new Intent(Intent.ACTION_VIEW);
                                                naIntent.setData(Uri.parse(url));
                                                context.startActivity(naIntent);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        } else if (url.startsWith("openindex")) {
                                            Intent jump = new Intent();
                                            jump.setAction(Intent.ACTION_VIEW);
                                            Uri jump1 = Uri.parse(url);
                                            jump.setData(jump1);
                                            context.startActivity(jump);
                                        } else if (url.startsWith("opentopicdetail") || url.startsWith("openlisten")) {
                                            Intent jump = new Intent();
                                            jump.setAction(Intent.ACTION_VIEW);
                                            Uri jump1 = Uri.parse(url);
                                            jump.setData(jump1);
                                            context.startActivity(jump);
                                        } else if (IntentNavigator.handleBookDetailUrl(context, url)) {
                                            // already handled by the navigator
                                        } else if (UrlManager.isMyVipUrl(url)) {
                                            IntentNavigator.openVipCenter(context);
                                        } else {
                                            String webUrl = UrlManager.getUrlForMoreParams(url);
                                            Intent i = new Intent(context, StartNewWebActivity.class);
                                            i.putExtra("url", webUrl);
                                            context.startActivity(i);
                                        }
                                    }
                                    break;
                                case 6:
                                case 7:
                                    AdStateChecker.showPanel(context);
                                    break;
                            }
                        }
                    }).setOnCloseListener(new TemplateDialogHost.ButtonListener() {
                        @Override
                        public void onPositiveClick(TemplateDialogHost dialog) {
                            // Closing dismisses the dialog and reports with the same payload as
                            // the show event.
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            StatisticsManager.getInstance().report("", "2526", "1-3", "", jsonObject.toString());
                        }
                    }).setCancelable(true)
                    .setOutsideCancelable(true).build();

            EventTracker.getInstance().trackView("RecommendedPositonView", "", "弹窗-图书推荐", new String[]{"",tag});

        } else if (popTypeCall == 2) {
            // Both panel variants check ad suppression for this context again just before showing.
            if (AdStateChecker.isSuppressed(context)) {
                return null;
            }
            TempBottomPoup popUp = new TempBottomPoup(context);
            popUp.setOnNotificationSetListener(new BottomNotificationListener(popUrlType, context, popupPage));
            new XPopup.Builder(context)
                    .enableDrag(false)
                    .hasShadowBg(false)
                    .asCustom(popUp)
                    .show();
            // Posts DetailsCallback on the popup's view to run 5000 ms after it is shown.
            popUp.postDelayed(new DetailsCallback(popUp), 5000);
        } else if (popTypeCall == 3) {
            if (AdStateChecker.isSuppressed(context)) {
                return null;
            }
            TempPushCenterPoup popUp = new TempPushCenterPoup(context);
            popUp.setOnNotificationSetListener(new LoadMoreDetailsCallback(popUrlType,context,popupPage));
            // The centre popup ignores outside taps and the back key, so only its own content can
            // close it.
            new XPopup.Builder(context)
                    .dismissOnTouchOutside(false)
                    .dismissOnBackPressed(false)
                    .asCustom(popUp)
                    .show();
        }

        //["id","title","position","type"]
        EventTracker.getInstance().trackExposure(""+id, title, popupPage, "" + popUrlType);

        // Replaces any earlier entry for this class; for the XPopup variants the stored value is
        // null.
        dialogsByContext.put(context.getClass().getSimpleName(), templateDialog);
        return templateDialog;
    }

    /**
     * The entry is removed before the dialog is dismissed; a missing or null entry is ignored.
     */
    public static void dismissByKey(String key) {
        TemplateDialog dialog = dialogsByContext.get(key);
        if (dialog != null) {
            dialogsByContext.remove(key);
            dialog.dismiss();
        }
    }

}

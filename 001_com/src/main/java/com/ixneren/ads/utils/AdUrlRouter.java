/*
 * Turns ad clicks and plain links into navigation. handleAdClick first tries to install an APK
 * that is already downloaded and has the right size. Otherwise, when online, it starts the
 * download service for download-type ads, or routes the URL by prefix or substring to internal
 * activities, ACTION_VIEW deep links, the VIP center or a web view. onAdvertClick is the guarded
 * entry that calls handleAdClick and then records a click, while openUrlWithSign handles non-ad
 * links, including JSON book-open payloads. Offline use shows a network toast, and null or empty
 * input shows a data-error toast.
 */
package com.ixneren.ads.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.ixneren.ads.AdApkDownLoadDialog;
import com.ixneren.ads.AdvertisementService;
import com.ixneren.ads.callback.AdActionCallback;
import com.ixneren.ads.bean.AdvertData;
import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.dbservice.entity.IBook;
import com.ixneren.reader.ui.FrameActivity;
import com.ixneren.reader.ui.IntentNavigator;
import com.ixneren.reader.ui.WebViewActivity;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.StatisticsManager;
import com.ixneren.reader.ui.util.ToastHelper;
import com.ixneren.reader.ui.view.RecommendWebActivity;
import com.ixneren.readerapi.common.GlobalConstants;
import com.ixneren.readerapi.content.BookOpener;
import com.ixneren.readerapi.entity.ZTAdApkDwonBean;
import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.readerapi.utils.DeviceUtils;
import com.sellaro.iaashow.R;

import java.io.File;

import org.json.JSONObject;

public class AdUrlRouter {

    /**
     * Intent extra keys that openUrlWithSign uses to pass the source sign and specific id to
     * RecommendWebActivity.
     */
    public static final String EXTRA_SOURCE_SIGN = "EXTRA_SOURCE_SIGN";
    public static final String EXTRA_AD_SPECIFIC_ID = "EXTRA_AD_SPECIFIC_ID";
    /**
     * Recognized values of the "fun" field in a book-open JSON payload; any other value makes
     * openUrlWithSign do nothing.
     */
    public static final String SPECIFIC_BOOK = "specificBook";
    public static final String RECENT_BOOK = "recentBook";
    public static final String POST_COMMENT = "postComment";

    /**
     * A postComment payload always opens its book with 257 (256 + 1) in place of the caller's
     * source sign.
     */
    public static final int SOURCE_SIGN_BOOK = 256;
    public static final int SOURCE_SIGN_POST_COMMENT = SOURCE_SIGN_BOOK + 1;


    /**
     * Returns true only for a download-type ad (type 0) with a non-empty URL, when the file
     * DOWNLOAD_DIR + hashCode + ".apk" exists and its length equals the size read from the package
     * itself. In that case it launches the system installer. For example, a URL whose hashCode is
     * -12345 maps to "-12345.apk", because a negative hash keeps its minus sign.
     */
    private static boolean installApkIfDownloaded(Activity activity, String advUrl, int type) {
        if (type == 0) {//下载app
            if (!TextUtils.isEmpty(advUrl)) {
                String apkPath = GlobalConstants.DOWNLOAD_DIR + advUrl.hashCode() + ".apk";
                File file = new File(apkPath);
                if (file != null && file.exists()) {
                    ZTAdApkDwonBean info = com.ixneren.reader.util.EarnMoneyUtil.ApkInfoReader.readApkInfo(apkPath);
                    // A file whose length differs from the recorded size, such as one still being
                    // written, is not installed and the click takes the normal path.
                    if (info != null && (file.getAbsoluteFile().length() == info.getApkSize())) {
                        // 启动应用安装
                        Uri uri;
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            uri = FileProvider.getUriForFile(activity, GlobalApp.getInstance().getPackageName() + ".fileprovider", file);
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        } else {
                            uri = Uri.fromFile(file);
                        }
                        intent.setDataAndType(uri, "application/vnd.android.package-archive");
                        activity.startActivity(intent);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * The installed-APK shortcut runs before the online check, so a downloaded package can be
     * installed offline. Every other path needs a connection, a non-null activity and a non-empty
     * quote URL. Any exception during routing becomes a data-error toast.
     */
    public static void handleAdClick(final Activity activity, AdvertData advertData, AdActionCallback callback) {
        boolean isOnline = DeviceUtils.isOnline();
        String advUrl = advertData.getQuoteUrl();
        int type = advertData.getAdUrlType();
        //已下载app通过安装启动；
        if (installApkIfDownloaded(activity, advUrl, type)) {
            return;
        }
        if (!isOnline) {
            ToastHelper.showShort(R.string.txt_network_exception);
        } else if (activity != null && !TextUtils.isEmpty(advUrl)) {
            try {
                // The uuid is appended before routing, so every branch below, including the
                // class-name and deep-link ones, sees the URL with that extra query parameter.
                String url = appendUuid(advUrl);
                if (type == 0) {//下载app
                    // When isNetworkConnected is false, the user has to confirm in a dialog first.
                    // Otherwise the download service starts at once, with the URL under
                    // "Down_App_Action".
                    if (!DeviceUtils.isNetworkConnected()) {
                        AdApkDownLoadDialog adApkDownLoadDialog = AdApkDownLoadDialog.create(new ApkDownloadListener(activity, url));
                        adApkDownLoadDialog.show(activity);
                    } else {
                        Intent intent = new Intent(activity, AdvertisementService.class);
                        intent.putExtra("Down_App_Action", url);
                        activity.startService(intent);
                        ToastHelper.showShort(R.string.txt_app_downing);
                    }
                } else {
                    // Only non-download ads notify the callback, and they do so before dispatch,
                    // so it fires even if the target screen then fails to open.
                    if (null != callback) {
                        callback.onAdClicked();
                    }
                    if (TextUtils.isEmpty(url)) {
                        return;
                    }
                    // Internal jump: the text after the last slash is loaded as a class name. If
                    // it contains "FrameActivity", the FrameActivity host opens with the loaded
                    // class, which may be null, as "other_activity"; otherwise the class itself is
                    // launched if it loaded.
                    if (url.startsWith("FREEBOOK/EarnIntegral/")) { //赚钱app 内部跳转
                        if (url.startsWith("FREEBOOK/EarnIntegral/")) {
                            url = url.substring(url.lastIndexOf("/") + 1);
                        }
                        Class otherMainActivityTemp = null;
                        try {
                            otherMainActivityTemp = Class.forName(url);
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                        if (!TextUtils.isEmpty(url) && url.contains("FrameActivity")) {
                            Intent intent = new Intent(activity, FrameActivity.class);
                            intent.putExtra("other_activity", otherMainActivityTemp);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            activity.startActivity(intent);
                            return;
                        }
                        if (otherMainActivityTemp != null) {
                            Intent intent = new Intent(activity, otherMainActivityTemp);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            activity.startActivity(intent);
                        }
                    } else if (url.startsWith("hap://")) {//app跳转
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData((Uri.parse(url)));
                            activity.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (url.startsWith("opentopicdetail") || url.startsWith("openlisten")) {
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(uri);
                        activity.startActivity(intent);
                    } else if (url.contains("iqiyi.com")) {//爱奇艺链接
                        String newIqiyiUrl = UrlManager.getIqiyiUrlForParams(advertData.getQuoteUrl());
                        Intent intent = new Intent(activity, com.ixneren.reader.ui.view.StartNewWebActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("url", newIqiyiUrl);
                        intent.putExtra("ad_adid", advertData.getAdId());
                        activity.startActivity(intent);
                    } else if (url.startsWith("openindex")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData((Uri.parse(url)));
                        activity.startActivity(intent);
                    } else if (IntentNavigator.handleBookDetailUrl(activity, url)) {
                        return;
                    } else {
                        if (UrlManager.isMyVipUrl(url)) {
                            IntentNavigator.openVipCenter(activity);
                            return;
                        }
                        // Redirect links get extra parameters from UrlManager. Shop links that
                        // already contain "?" get "&userName=" appended: the fixed value M00000000
                        // when there is no account or nickname, otherwise the URL-encoded
                        // nickname.
                        String webUrl = url;
                        if (webUrl.contains("dbredirect")) {
                            webUrl = UrlManager.getUrlForMoreParams(webUrl);
                        }
                        if (webUrl.contains("cx/intShop/duibashop") && webUrl.contains("?")) {
                            if (GlobalApp.getInstance().getAccount() == null) {
                                webUrl = webUrl + "&userName=M00000000";
                            } else {
                                if (TextUtils.isEmpty(GlobalApp.getInstance().getAccount().getNickName())) {
                                    webUrl = webUrl + "&userName=M00000000";
                                } else {
                                    webUrl = webUrl + "&userName=" + Uri.encode(GlobalApp.getInstance().getAccount().getNickName());
                                }
                            }
                        }
                        Intent intent = new Intent(activity, WebViewActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("url", webUrl);
                        intent.putExtra("ad_adid", advertData.getAdId());
                        activity.startActivity(intent);
                    }
                }
            } catch (Exception e) {
                ToastHelper.showShort(R.string.txt_server_data_error);
            }
        } else {
            ToastHelper.showShort(R.string.txt_server_data_error);
        }
    }


    /**
     * Same as openUrlWithSign, with -1 for both the source sign and the specific id.
     */
    public static void openUrl(Activity activity, String url) {
        openUrlWithSign(activity, url, -1, -1);
    }

    /**
     * Unlike handleAdClick, this method does no APK or deep-link routing, and it appends the uuid
     * only on the generic web-view path.
     */
    public static void openUrlWithSign(Activity activity, String url, int sourceSign, int specificId) {
        boolean isOnline = DeviceUtils.isOnline();
        if (!isOnline) {
            ToastHelper.showShort(R.string.txt_network_exception);
        } else if (activity != null && !TextUtils.isEmpty(url)) {
            if (BookOpener.isBookOpenUrl(url)) {
                // Everything after the first seven characters is parsed as JSON. For example,
                // {"fun":"specificBook","data":{"bookId":"1"}} opens book "1" as an IxneRen-type
                // shelf book with the caller's source sign. Parse errors are printed and otherwise
                // ignored.
                String value = url.substring(7);
                try {
                    JSONObject jsonObject = new JSONObject(value);
                    String fun = jsonObject.optString("fun");
                    if (RECENT_BOOK.equals(fun)) {
                        BookOpener.openRecentBook(activity, sourceSign, specificId);
                    } else if (SPECIFIC_BOOK.equals(fun) || POST_COMMENT.equals(fun)) {
                        // A missing "data" object makes getJSONObject throw, which the catch below
                        // swallows, so no book opens.
                        JSONObject data = jsonObject.getJSONObject("data");
                        ShelfBook shelfBook = new ShelfBook();
                        if (data != null) {
                            shelfBook.setBookId(data.optString("bookId"));
                            shelfBook.setBookType(IBook.BookType.Type_IxneRen.ordinal());
                            shelfBook.setBookName(data.optString("bookName"));
                            shelfBook.setAuthorName(data.optString("authorName"));
                        }
                        BookOpener.openBookWithSource(activity, shelfBook, "", POST_COMMENT.equals(fun) ? SOURCE_SIGN_POST_COMMENT : sourceSign, specificId, "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Same class-name jump as in handleAdClick, but with no FrameActivity wrapper and
                // no uuid added.
                if (url.startsWith("FREEBOOK/EarnIntegral/")) { //赚钱app 内部跳转
                    url = url.substring(url.lastIndexOf("/") + 1);
                    Class otherMainActivityTemp = null;
                    try {
                        otherMainActivityTemp = Class.forName(url);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                    if (otherMainActivityTemp != null) {
                        Intent intent = new Intent(activity, otherMainActivityTemp);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(intent);
                    }
                } else if (url.contains("discover")) {
                    Intent intent = new Intent(activity, RecommendWebActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("url", url);
                    intent.putExtra(EXTRA_SOURCE_SIGN, sourceSign);
                    intent.putExtra(EXTRA_AD_SPECIFIC_ID, specificId);
                    activity.startActivity(intent);
                } else {
                    if (UrlManager.isMyVipUrl(url)) {
                        IntentNavigator.openVipCenter(activity);
                        return;
                    }
                    String webUrl = appendUuid(url);
                    Intent intent = new Intent(activity, WebViewActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("url", webUrl);
                    activity.startActivity(intent);
                }
            }
        } else {
            ToastHelper.showShort(R.string.txt_server_data_error);
        }
    }

    /**
     * Returns silently for a null or finishing activity or for null data; otherwise it routes the
     * click and then records it. For "GG-1" ads whose quote URL gives a non-empty value from
     * isBookDetailUrl, that value goes to a statistics report instead of the generic click report.
     * getAdvId must not return null.
     */
    public static void onAdvertClick(Activity activity, AdvertData advertData, AdActionCallback callback) {
        if (activity == null || activity.isFinishing() || advertData == null) {
            return;
        }
        handleAdClick(activity, advertData, callback);
        if (advertData.getAdvId().equals("GG-1") && !TextUtils.isEmpty(UrlManager.isBookDetailUrl(advertData.getQuoteUrl()))) {
            String s = UrlManager.isBookDetailUrl(advertData.getQuoteUrl());
            StatisticsManager.getInstance().report(s, "2042", "1-1");
        } else {
            AdvertTracker.reportClick(activity, advertData.getAdvId(), advertData);
        }
    }

    /**
     * Appends the device id as a uuid parameter, using "&" when the URL already contains "?". For
     * example, "a.html" becomes "a.html?uuid=" plus the id, and "a.html?x=1" becomes
     * "a.html?x=1&uuid=" plus the id. A null url throws.
     */
    public static String appendUuid(String url) {
        String result;
        if (url.contains("?")) {
            result = url + "&uuid=" + DeviceUtils.getUniqueId();
        } else {
            result = url + "?uuid=" + DeviceUtils.getUniqueId();
        }
        return result;
    }
}

/*
 * Turns server JSON into app objects and applies account changes to the global account.
 * parseVolumes parses chapter and volume lists, picking one of two chapter formats per volume and
 * using the optX helpers to tolerate nulls and supply defaults. handleAccountAction is driven by a
 * numeric type field: it updates the account held by GlobalApp and then broadcasts the change
 * through MessageCenter, and handleAvatarResult feeds into it. Version and content replies are
 * checked for a success code and otherwise raise ErrorMsgException, while buildHeaders attaches
 * the current user and device ids to requests.
 */
package com.ixneren.readerapi.network;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import com.ixneren.dbservice.entity.AccountData;
import com.ixneren.dbservice.entity.Chapter;
import com.ixneren.dbservice.entity.comment.RxObject;
import com.ixneren.push.umeng.PushManager;
import com.ixneren.reader.ui.util.BaseApplication;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.ToastHelper;
import com.ixneren.reader.ui.view.WebViewController;
import com.ixneren.reader.util.EventTracker;
import com.ixneren.reader.util.MessageCenter;
import com.ixneren.readerapi.EventBus.EventBusManager;
import com.sellaro.iaashow.data.model.bean.VersionInfo;
import com.ixneren.readerapi.entity.Volume;
import com.ixneren.readerapi.utils.DeviceUtils;
import com.ixneren.welfare.activity.WelfAreContainerActivity;
import com.common.libraries.log.DebugLog;
import com.sellaro.iaashow.R;
import com.cysanor.base.okutil.model.HttpHeaders;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonParser {

    private static final String TAG = "j";

    /**
     * Returns true only for code "0", even when no logo is sent; a non-empty logo is wrapped as a
     * type-3 action so that handleAccountAction updates the stored account and posts the change.
     * Code "-1" shows a toast and returns false. Any other code, including a missing one since
     * optString gives "", shows a failure toast and throws ErrorMsgException, which the catch
     * below swallows, so the result is also false.
     */
    public static boolean handleAvatarResult(final Activity activity, String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String code = jsonObject.optString("code");
            if (code.equalsIgnoreCase("0")) {
                String avatarUrl = jsonObject.optString("logo");
                if (!TextUtils.isEmpty(avatarUrl)) {
                    JsonParser.handleAccountAction(new JSONObject().put("type", 3).put("logo", avatarUrl).toString(), activity, null);
                }
                return true;
            } else if (code.equalsIgnoreCase("-1")) {
                ToastHelper.showShort("提交头像违规");
            } else {
                ToastHelper.showShort(R.string.txt_modify_fail);
                String errormsg = jsonObject.optString("errorMsg");
                throw new ErrorMsgException(errormsg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (ErrorMsgException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Reads the compact chapter format with the short keys i and n. Missing or null fields fall
     * back to the optX defaults, so a chapter without i gets the id "2" from optInt.
     */
    private static List<Chapter> parseChapters(JSONArray chaptersArr) throws JSONException {
        List<Chapter> chapters = new ArrayList<Chapter>();
        if (chaptersArr != null) {
            for (int k = 0; k < chaptersArr.length(); k++) {
                JSONObject itemo = chaptersArr.getJSONObject(k);
                Chapter item = new Chapter();
                item.setId("" + optInt(itemo, "i"));
                item.setName(JsonParser.optString(itemo, "n"));
                item.setIsVip(JsonParser.optString(itemo, "isVip"));
                item.setMp3Path(JsonParser.optString(itemo, "mp3Path"));
                item.setMp3Time(JsonParser.optInt(itemo, "mp3Time"));
                item.setMp3Exist(JsonParser.optInt(itemo, "mp3Exist"));
                item.setMp3Sex(JsonParser.optInt(itemo, "mp3Sex"));
                // These three use JSONObject's own opt methods, so a missing version becomes "0",
                // a missing cdnUrl becomes "" and a missing contentStatus becomes 0.
                item.setVersion("" + itemo.optInt("version"));
                item.setCdnUrl("" + itemo.optString("cdnUrl"));
                item.setContentStatus(itemo.optInt("contentStatus"));

                // Both spellings are accepted. When both are present the s3Exist value wins
                // because it is read last, and with neither the chapter gets 0.
                int s3exist = 0;
                if (!itemo.isNull("s3exist")) {
                    s3exist = itemo.optInt("s3exist");
                }
                if (!itemo.isNull("s3Exist")) {
                    s3exist = itemo.optInt("s3Exist");
                }
                item.setS3Exist(s3exist);

                item.setMp3CreateDate(JsonParser.optString(itemo, "mp3CreateDate"));
                chapters.add(item);
            }
        }
        return chapters;
    }

    /**
     * Reads the long chapter format keyed by id and name and fills the same Chapter fields as
     * parseChapters; here the status key is the lowercase contentstatus.
     */
    private static List<Chapter> parseChapterItems(JSONArray chapterItemsArr) throws JSONException {
        List<Chapter> chapters = new ArrayList<Chapter>();
        if (chapterItemsArr != null) {
            for (int k = 0; k < chapterItemsArr.length(); k++) {
                JSONObject itemo = chapterItemsArr.getJSONObject(k);
                Chapter item = new Chapter();
                item.setId("" + optInt(itemo, "id"));
                item.setName(JsonParser.optString(itemo, "name"));
                item.setIsVip(JsonParser.optString(itemo, "isVip"));
                item.setMp3Path(JsonParser.optString(itemo, "mp3Path"));
                item.setMp3Time(JsonParser.optInt(itemo, "mp3Time"));
                item.setMp3Exist(JsonParser.optInt(itemo, "mp3Exist"));
                item.setMp3Sex(JsonParser.optInt(itemo, "mp3Sex"));
                item.setMp3CreateDate(JsonParser.optString(itemo, "mp3CreateDate"));
                item.setVersion("" + itemo.optInt("version"));
                item.setCdnUrl("" + itemo.optString("cdnUrl"));
                item.setContentStatus(itemo.optInt("contentstatus"));

                int s3exist = 0;
                if (!itemo.isNull("s3exist")) {
                    s3exist = itemo.optInt("s3exist");
                }
                if (!itemo.isNull("s3Exist")) {
                    s3exist = itemo.optInt("s3Exist");
                }
                item.setS3Exist(s3exist);
                chapters.add(item);
            }
        }
        return chapters;
    }

    /**
     * Each optX helper treats a missing key and a JSON null alike and returns its default, but a
     * present value that cannot be converted still throws JSONException from the getter.
     */
    private static boolean optBoolean(JSONObject jo, String name) throws JSONException {
        if (!jo.isNull(name)) {
            return jo.getBoolean(name);
        }
        return false;
    }

    private static long optLong(JSONObject jo, String name) throws JSONException {
        if (!jo.isNull(name)) {
            return jo.getLong(name);
        }
        return 0l;
    }

    /**
     * The default here is 2, not 0, so callers that turn it into a string get "2".
     */
    private static int optInt(JSONObject jo, String name) throws JSONException {
        if (!jo.isNull(name)) {
            return jo.getInt(name);
        }
        return 2;
    }

    private static String optString(JSONObject jo, String name) throws JSONException {
        if (!jo.isNull(name)) {
            return jo.getString(name);
        }
        return "";
    }

    private static double optDouble(JSONObject jo, String name) throws JSONException {
        if (!jo.isNull(name)) {
            return jo.getDouble(name);
        }
        return 0d;
    }

    /**
     * Each volume takes its chapters from "chapters" when present, else from "bookChapters". Only
     * the second form sets the volume id, and a volume with neither gets a null name and id and no
     * chapter list.
     */
    public static List<Volume> parseVolumes(JSONArray volumesArr) throws JSONException {
        List<Volume> volumes = new ArrayList<Volume>();
        if (volumesArr != null) {
            for (int j = 0; j < volumesArr.length(); j++) {
                JSONObject obj = volumesArr.getJSONObject(j);
                Volume volume = new Volume();
                JSONArray chArr = null;
                JSONArray chItemsArr = null;
                String name = null;
                String Id = null;
                if (!obj.isNull("chapters")) {
                    chArr = obj.getJSONArray("chapters");
                    name = JsonParser.optString(obj, "name");
                } else if (!obj.isNull("bookChapters")) {
                    chItemsArr = obj.getJSONArray("bookChapters");
                    name = JsonParser.optString(obj, "name");
                    Id = JsonParser.optString(obj, "id");
                }
                if (chArr != null) {
                    List<Chapter> chapters = new ArrayList<Chapter>();
                    chapters = parseChapters(chArr);
                    volume.setChapters(chapters);
                } else if (chItemsArr != null) {
                    List<Chapter> chapters = new ArrayList<Chapter>();
                    chapters = parseChapterItems(chItemsArr);
                    volume.setChapters(chapters);
                }
                // buyout is set only when the key holds a non-null value; otherwise the Volume
                // default stays.
                if (!obj.isNull("buyout")) {
                    volume.setBuyout(obj.optInt("buyout"));
                }
                volume.setName(name);
                volume.setId(Id);
                volumes.add(volume);
            }
        }
        return volumes;
    }

    /**
     * A missing or non-array "list" key makes getJSONArray throw JSONException to the caller; an
     * empty array yields an empty list.
     */
    public static List<Volume> parseVolumesJson(String JStr) throws JSONException, ErrorMsgException {
        DebugLog.logInfo(TAG, "Bookbase JStr = " + JStr);
        List<Volume> volumes = new ArrayList<Volume>();

        JSONObject paragrarphO = new JSONObject(JStr);
        JSONArray volumesArr = paragrarphO.getJSONArray("list");
        if (volumesArr != null) {
            volumes = parseVolumes(volumesArr);
        }
        return volumes;
    }

    /** 判断列表中是否存在VIP章节信息 */
    public static boolean hasVipChapter(String jStr) {
        // Decides from the first chapter of the first volume that has a non-empty chapter array,
        // checking the keys c, chapters and bookChapters in that order. The answer is whether that
        // chapter has a non-null isVip key, not what its value is. Volumes with empty arrays are
        // skipped, and bad JSON or a missing list gives false.
        try {
            JSONObject paragrarphO = new JSONObject(jStr);
            JSONArray volumesArr = paragrarphO.getJSONArray("list");
            if (volumesArr != null) {
                for (int i = 0; i < volumesArr.length(); i++) {
                    JSONObject volume = volumesArr.getJSONObject(i);
                    if (!volume.isNull("c")) {
                        JSONArray chapters = volume.getJSONArray("c");
                        if (chapters.length() > 0) {
                            JSONObject chapter = chapters.getJSONObject(0);
                            return !chapter.isNull("isVip");
                        }
                    } else if (!volume.isNull("chapters")) {
                        JSONArray chapters = volume.getJSONArray("chapters");
                        if (chapters.length() > 0) {
                            JSONObject chapter = chapters.getJSONObject(0);
                            return !chapter.isNull("isVip");
                        }
                    } else if (!volume.isNull("bookChapters")) {
                        JSONArray bookChapters = volume.getJSONArray("bookChapters");
                        if (bookChapters.length() > 0) {
                            JSONObject chapter = bookChapters.getJSONObject(0);
                            return !chapter.isNull("isVip");
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Applies one account event chosen by the type field; an empty string, or a type outside 1 to
     * 9, changes nothing. Cases that change the account set accountDataModify, so the block after
     * the switch posts it once to MessageCenter. Any exception thrown along the way is caught and
     * printed, which also skips that final post.
     */
    public static void handleAccountAction(String accountStr, Activity activity, WebViewController webViewController) {
        if (!TextUtils.isEmpty(accountStr)) {
            try {
                AccountData accountDataModify = null;
                JSONObject accountObject = new JSONObject(accountStr);
                int type = accountObject.optInt("type");
                switch (type) {
                case 1:
                    // Login case: a missing userId defaults to -1 and the whole case is skipped.
                    // Otherwise any quick-login screen is closed, a fresh AccountData replaces the
                    // global one, the calling activity finishes with RESULT_OK, and the login is
                    // tracked, announced with message 1554 and followed by a device token upload.
                    int userId = accountObject.optInt("userId", -1);
                    if (userId != -1) {
                        if (GlobalApp.getInstance().getQuickLogin() != null) {
                            GlobalApp.getInstance().getQuickLogin().quitActivity();
                        }
                        AccountData ad = new AccountData();
                        ad.setId(userId);
                        // 设置请求头
                        new HttpHeaders().put("uid", userId + "");
                        ad.setName(accountObject.optString("name"));
                        ad.setNickName(accountObject.optString("nickName"));
                        ad.setIsVip(accountObject.optInt("isVip", 0));
                        ad.setChargeVipDate(accountObject.optLong("chargeVipDate"));
                        ad.setIsBind(accountObject.optInt("isBind"));
                        ad.setLoginNum(accountObject.optInt("loginNum"));
                        ad.setIntegral(accountObject.optInt("integral"));
                        // optDouble returns NaN for an absent inteDouble, and that NaN survives
                        // the float cast.
                        ad.setInteDouble((float) accountObject.optDouble("inteDouble"));
                        ad.setLogo(accountObject.optString("logo"));
                        ad.setUserGroup(accountObject.optInt("userGroup"));
                        ad.setCowCardVip(accountObject.optBoolean("cowCardVip"));
                        GlobalApp.getInstance().setAccount(ad);
                        accountDataModify = ad;
                        if (activity != null && !activity.isFinishing()) {
                            activity.setResult(Activity.RESULT_OK);
                            activity.finish();
                        }
                        EventTracker.getInstance().trackLogin(ad);
                        Message message = Message.obtain();
                        message.what = 1554;
                        com.ixneren.reader.util.MessageCenter.sendMessage(message);

                        new PushManager().uploadDeviceToken();
                    }
                    break;
                case 2:
                    // Cases 2 and 3 set the nickname or logo on the account from GlobalApp, store
                    // it back with setAccount, and post an RxObject that carries the account with
                    // the case number as its code; empty values are ignored.
                    String nickName = accountObject.optString("nickName");
                    if (!TextUtils.isEmpty(nickName)) {
                        BaseApplication application = GlobalApp.getInstance();
                        AccountData ad = application.getAccount();
                        ad.setNickName(nickName);
                        application.setAccount(ad);
                        accountDataModify = ad;
                        RxObject rxObject = new RxObject();
                        rxObject.setBean(ad);
                        rxObject.setCode(2);
                        EventBusManager.getInstance().post(rxObject);
                    }
                    break;
                case 3:
                    String avatarUrl = accountObject.optString("logo");
                    if (!TextUtils.isEmpty(avatarUrl)) {
                        BaseApplication application = GlobalApp.getInstance();
                        AccountData ad = application.getAccount();
                        ad.setLogo(avatarUrl);
                        application.setAccount(ad);
                        accountDataModify = ad;
                        RxObject rxObject = new RxObject();
                        rxObject.setBean(ad);
                        rxObject.setCode(3);
                        EventBusManager.getInstance().post(rxObject);
                    }
                    break;
                // Cases 4 and 8 copy isBind onto the current account, close the web view, send
                // message 1555 and track a tel bind. Case 8 also opens WelfAreContainerActivity
                // before finishing the activity.
                case 4:
                    if (GlobalApp.getInstance().getQuickLogin() != null) {
                        GlobalApp.getInstance().getQuickLogin().quitActivity();
                    }

                    BaseApplication application = GlobalApp.getInstance();
                    AccountData ad = application.getAccount();
                    ad.setIsBind(accountObject.optInt("isBind"));
                    application.setAccount(ad);
                    accountDataModify = ad;
                    webViewController.notifyClose();
                    Message message = Message.obtain();
                    message.what = 1555;
                    com.ixneren.reader.util.MessageCenter.sendMessage(message);
                    EventTracker.getInstance().trackBind("tel");
                    break;
                case 5:
                    if (GlobalApp.getInstance().getQuickLogin() != null) {
                        GlobalApp.getInstance().getQuickLogin().quitActivity();
                    }

                    application = GlobalApp.getInstance();
                    ad = application.getAccount();
                    if (ad != null) {
                        if (!GlobalApp.getInstance().getPackageName().equals("com.cydanix.book")) {
                            ad.setNickName(accountObject.optString("nickname"));
                        }
                        // The 1555 message goes out only when the account was not bound, and this
                        // check uses the state from before isBind is rewritten below.
                        if (!ad.isBind()) {
                            message = Message.obtain();
                            message.what = 1555;
                            message.obj = accountObject.optString("nickname");
                            com.ixneren.reader.util.MessageCenter.sendMessage(message);
                        }
                        // 微信登陆成功，发发送消息
                        message = Message.obtain();
                        message.what = 1558;
                        message.obj = accountObject.optString("nickname");
                        com.ixneren.reader.util.MessageCenter.sendMessage(message);
                        // Keeps 1 as 1 and turns any other value into 2, so 0 becomes 2 and 2
                        // stays 2.
                        ad.setIsBind(ad.getIsBind() != 1 ? 2 : 1);
                        application.setAccount(ad);
                        accountDataModify = ad;
                    }
                    EventTracker.getInstance().trackBind("wechat");
                    // Case 5 finishes the activity whether or not an account existed.
                    activity.finish();
                    break;
                case 6:
                    // VIP refresh: isVip defaults to 0 when absent. chargeVipDate is copied only
                    // when the key exists and is not -1, and getLong throws if it is not numeric.
                    // The account is reported as changed only when it ends up VIP, so a loss of
                    // VIP status is stored but not posted.
                    AccountData accountData = GlobalApp.getInstance().getAccount();
                    if (accountData != null) {
                        accountData.setIsVip(accountObject.optInt("isVip", 0));
                        accountData.setCowCardVip(accountObject.optBoolean("cowCardVip"));
                        if (accountObject.has("chargeVipDate")) {
                            long chargeVipDate = accountObject.getLong("chargeVipDate");
                            if (chargeVipDate != -1) {
                                if (accountData.getChargeVipDate() != chargeVipDate) {
                                    accountData.setChargeVipDate(chargeVipDate);
                                }
                            }
                        }
                        if (accountData.isVip()) {
                            message = Message.obtain();
                            message.what = 1313;
                            MessageCenter.postMessage(message);
                            accountDataModify = accountData;
                        }
                    }
                    break;
                case 7:
                    // Same as case 6 but for isVip alone, and with its own message code.
                    accountData = GlobalApp.getInstance().getAccount();
                    if (accountData != null) {
                        accountData.setIsVip(accountObject.optInt("isVip", 0));
                        if (accountData.isVip()) {
                            message = Message.obtain();
                            message.what = 1314;
                            MessageCenter.postMessage(message);
                            accountDataModify = accountData;
                        }
                    }
                    break;
                case 8:
                    if (GlobalApp.getInstance().getQuickLogin() != null) {
                        GlobalApp.getInstance().getQuickLogin().quitActivity();

                    }

                    application = GlobalApp.getInstance();
                    ad = application.getAccount();
                    ad.setIsBind(accountObject.optInt("isBind"));
                    application.setAccount(ad);
                    accountDataModify = ad;
                    webViewController.notifyClose();
                    message = Message.obtain();
                    message.what = 1555;
                    com.ixneren.reader.util.MessageCenter.sendMessage(message);
                    EventTracker.getInstance().trackBind("tel");

                    Intent intent = new Intent(activity, WelfAreContainerActivity.class);
                    activity.startActivity(intent);
                    activity.finish();
                    break;
                case 9:
                    accountData = GlobalApp.getInstance().getAccount();
                    if (accountData != null) {
                        // An unbind, where isBind is 0 or missing, also clears the stored phone
                        // number.
                        int isBind = accountObject.optInt("isBind", 0);
                        if (isBind == 0) {
                            accountData.setTel("");
                        }
                        accountData.setIsBind(isBind);
                        accountDataModify = accountData;
                        message = Message.obtain();
                        message.what = 1556;
                        MessageCenter.postMessage(message);
                        // The activity is finished only when an account was present.
                        activity.finish();
                    }
                    break;
                }
                // Posts the changed account once, after any case-specific messages sent above.
                if (accountDataModify != null) {
                    Message message = Message.obtain();
                    message.what = 1537;
                    message.obj = accountDataModify;
                    MessageCenter.postMessage(message);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Any code other than 0 throws ErrorMsgException. A missing code reads as 0 and counts as
     * success, with absent fields left at the optInt and optString defaults.
     */
    public static VersionInfo parseVersionInfo(String JStr) throws JSONException, ErrorMsgException {
        DebugLog.log(TAG, "getJSONVersionInfo JStr = " + JStr);
        VersionInfo vInfo = new VersionInfo();
        JSONObject paragrarphO = new JSONObject(JStr);
        int code = paragrarphO.optInt("code");
        if (code != 0) {
            vInfo.setCode(code);
            throw new ErrorMsgException("服务器版本升级异常");
        }
        vInfo.setCode(code);
        vInfo.setUpdate(paragrarphO.optInt("isUpdate"));
        vInfo.setType(paragrarphO.optInt("type"));
        vInfo.setUrl(paragrarphO.optString("url"));
        vInfo.setVersionInfo(paragrarphO.optString("versionInfo"));
        vInfo.setShow(paragrarphO.optInt("isShow"));
        return vInfo;
    }

    /**
     * A null or empty string returns "" without parsing. error_code is compared as text, so a
     * numeric 0 also passes because getString converts it. A missing error_code reads as "" and
     * throws with error_msg, which is "" if that key is absent too. On success, a missing content
     * key throws JSONException.
     */
    public static String parseContent(String JStr) throws JSONException, ErrorMsgException {
        DebugLog.log(JsonParser.class, "Content JStr = " + JStr);
        String content = "";
        if (!TextUtils.isEmpty(JStr)) {
            JSONObject paragrarphO = new JSONObject(JStr);
            String error_code = optString(paragrarphO, "error_code");
            if (!error_code.equals("0")) {
                String error_msg = optString(paragrarphO, "error_msg");
                throw new ErrorMsgException(error_msg);
            } else {
                content = paragrarphO.getString("content");
            }
        }
        return content;
    }

    /**
     * uid is added only when an account is logged in; the uuid from DeviceUtils is added every
     * time.
     */
    public static HttpHeaders buildHeaders() {
        HttpHeaders headers = new HttpHeaders();
        AccountData accountData = GlobalApp.getInstance().getAccount();
        if (accountData != null) {
            headers.put("uid", accountData.getId() + "");
        }
        headers.put("uuid", DeviceUtils.getUniqueId());
        return headers;
    }

}

/*
 * Umeng push integration: it registers the device with Umeng and the phone-maker channels, posts
 * the resulting token to the app server, and turns a clicked push into an Activity launch.
 * registerPush installs CustomMessageHandler and NotificationClickHandler, each holding this
 * instance, and registers with a RegisterCallback whose success posts the token through
 * postDeviceToken. handleNotificationClick accepts either a UMessage from the SDK handlers or the
 * raw JSON body from MfrMessageActivity. It reads notification_type, action_data, page_type,
 * page_value and category, reports the click, and then builds an Intent. Type 1 opens a page
 * chosen from action_data, and type 2 lowers the StandInsideMessage counter and opens a page
 * chosen by page_type.
 */
package com.ixneren.push.umeng;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.dbservice.entity.IBook;
import com.ixneren.push.PushProvider;
import com.ixneren.reader.ui.BookDetailActivity;
import com.ixneren.reader.ui.FlashActivity;
import com.ixneren.reader.ui.FrameActivity;
import com.ixneren.reader.ui.IntentNavigator;
import com.ixneren.reader.ui.badge.BadgeManager;
import com.ixneren.reader.ui.msgcenter.MessageCenterActivity;
import com.ixneren.reader.ui.util.BaseApplication;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.util.EventTracker;
import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.readerapi.utils.ClientConfig;
import com.common.util.LogUtil;
import com.cysanor.base.okutil.request.PostRequest;
import com.taobao.accs.ACCSClient;
import com.taobao.accs.AccsClientConfig;
import com.taobao.agoo.TaobaoRegister;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import app.base.net.http.HttpClient;
import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.mezu.MeizuRegister;
import org.android.agoo.oppo.OppoRegister;
import org.android.agoo.vivo.VivoRegister;
import org.android.agoo.xiaomi.MiPushRegistar;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 友盟推送：注册、上传 deviceToken 及处理通知点击
 */
public class PushManager implements PushProvider {
    private static final String TAG = "Umeng_Push";
    /**
     * Same preference key that JPushHelper.resetDeviceToken clears.
     */
    private static final String DEVICE_TOKEN_KEY = "UM_KEY_DEVICE_TOKEN";
    // 应用信息
    private final String appKey = "GG-102";
    private final String appSecret = "GG-103";

    /**
     * Source tag sent with every arrival and click event; CustomMessageHandler reads it through
     * its manager field.
     */
    String source = "api";

    public PushManager() {


    }

    /**
     * 注册服务
     */
    @Override
    public void registerPush(Context context) {
        // Supplies the phone-maker app IDs and keys used by the registrations below.
        PushConfig config = new PushConfig();

        // context must be the Application object, because the Huawei registration below casts it
        // to Application and would throw ClassCastException otherwise.
        PushAgent mPushAgent = PushAgent.getInstance(context);
        mPushAgent.setResourcePackageName("com.cydanix.book");

        // 消息处理
        CustomMessageHandler messageHandler = new CustomMessageHandler(this);
        mPushAgent.setMessageHandler(messageHandler);
        // 通知栏点击消息处理的回调
        NotificationClickHandler mNotificationClickHandler = new NotificationClickHandler(this);
        mPushAgent.setNotificationClickHandler(mNotificationClickHandler);

        // Registration finishes asynchronously; RegisterCallback.onSuccess posts the new token
        // through postDeviceToken.
        mPushAgent.register(new RegisterCallback(this));

        //注册小米推送
        MiPushRegistar.register(context, config.getXiaomiAppId(), config.getXiaomiAppKey());
        // 注册华为推送
        HuaWeiRegister.register((Application) context);
        //注册魅族推送
        MeizuRegister.register(context, config.getMeizuAppId(), config.getMeizuAppKey());
        //注册oppo推送
        OppoRegister.register(context, config.getOppoAppKey(), config.getOppoAppSecret());
        //注册vivo推送
        VivoRegister.register(context);
    }

    /**
     * 通知统计
     */
    @Override
    public void notifyAppStart(Context context) {
        PushAgent.getInstance(context).onAppStart();
    }


    @Override
    public void onBindActivity(Context context, Activity activity) {

    }

    /**
     * 为Accs设置appKey 初始化Accs
     */
    @Override
    public void initAccs(BaseApplication app) {
        // Any failure during ACCS setup is printed and swallowed, so the caller continues.
        try {
            AccsClientConfig.Builder builder = new AccsClientConfig.Builder();
            // The ACCS key is the Umeng app key prefixed with "umeng:". The tag "default" set here
            // matches the tag passed to TaobaoRegister below.
            builder.setAppKey("umeng:" + app.getUmengAppKey());
            builder.setAppSecret(app.getUmengMessageSecret());
            builder.setTag("default");
            ACCSClient.init(app, builder.build());
            TaobaoRegister.setAccsConfigTag(app, "default");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上传设备的 deviceToken
     */
    public void uploadDeviceToken() {
        // Reads the registration ID PushAgent already holds instead of registering again; an empty
        // ID stops inside postDeviceToken.
        String registrationId = fetchRegistrationId(GlobalApp.getInstance().getApplicationContext());
        postDeviceToken(registrationId);
    }


    /**
     * 调用接口上传设备的 DeviceToken
     */
    void postDeviceToken(String deviceToken) {
        // Nothing is sent for an empty token or when the user ID is -1. Nothing is queued either,
        // so a later call, such as resetDeviceToken after login, has to send it.
        if (TextUtils.isEmpty(deviceToken)) {
            return;
        }

        if (GlobalApp.getInstance().getUserId() == -1) {
            return;
        }
        // Sends appName, the token and the numeric user ID as request parameters;
        // DeviceTokenCallback receives the response.
        PostRequest<String> request = (PostRequest<String>) HttpClient.<String>post(UrlManager.UrlEndpoints.deviceTokenUrl().toString())
                .params("appName", "cxb")
                .params("deviceToken", deviceToken)
                .params("uid", GlobalApp.getInstance().getUserId());
        request.execute(new DeviceTokenCallback(this));
    }

    /**
     * 总体逻辑：
     * 根据无论是透传消息还是通知消息，它们最小组成单位应该是 notification_type和 action_data字段
     */
    public void handleNotificationClick(Context context, UMessage msg, String body) {
        // With these defaults, a message without extras, or a body that does not parse, ends up as
        // type "1" with empty actionData and returns before starting anything.
        String type = "1";
        String actionData = "";
        String pageType = "";
        String pageValue = "";
        String category = "";
        // 埋点上报推送点击
        if (msg != null && msg.extra != null) {
            // A missing action_data leaves actionData null, which the type 1 emptiness check below
            // treats as empty.
            actionData = msg.extra.get("action_data");
            if (msg.extra.get("notification_type") != null) {
                type = msg.extra.get("notification_type");
            }
            if (msg.extra.get("category") != null) {
                category = msg.extra.get("category");
            }
            // In this branch page_type and page_value are read only for type "2", while
            // action_data is read for every type.
            if (type.equals("2")) {
                if (msg.extra.get("page_type") != null) {
                    pageType = msg.extra.get("page_type");
                }
                if (msg.extra.get("page_value") != null) {
                    pageValue = msg.extra.get("page_value");
                }
            }
            // Clicks from the SDK handlers are reported with the message ID, text and title.
            EventTracker.getInstance().trackPushEvent("appUmOpenNotification", msg.msg_id, msg.text, type, msg.title, source, "", category, actionData);
        } else {
            // Reached with a null UMessage from MfrMessageActivity, or with a message that has no
            // extras.
            if (!TextUtils.isEmpty(body)) {
                try {
                    JSONObject rootJson = new JSONObject(body);
                    // getJSONObject throws when extra is absent, so every field keeps its default
                    // and only the event below is sent.
                    JSONObject extraJson = rootJson.getJSONObject("extra");
                    if (extraJson.has("notification_type") && !extraJson.isNull("notification_type")) {
                        type = extraJson.optString("notification_type");
                    }
                    // Unlike the UMessage branch, action_data is read only for types other than
                    // "2".
                    if (!type.equals("2")) {
                        if (extraJson.has("action_data") && !extraJson.isNull("action_data")) {
                            actionData = extraJson.optString("action_data");
                        }
                    } else {
                        if (extraJson.has("page_type") && !extraJson.isNull("page_type")) {
                            pageType = extraJson.optString("page_type");
                        }
                        if (extraJson.has("page_value") && !extraJson.isNull("page_value")) {
                            pageValue = extraJson.optString("page_value");
                        }
                    }
                    if (extraJson.has("category") && !extraJson.isNull("category")) {
                        category = extraJson.optString("category");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Clicks from a raw body are reported without message ID, text or title.
            EventTracker.getInstance().trackPushEvent("appUmOpenNotification", "", "", type, "", source,"",category,actionData);
        }

        // 无论是打开应用，还是某项具体功能
        Intent intent = null;
        // Type "1" picks its target from actionData. Types other than "1" and "2" build no intent
        // and return at the null check.
        if (type.equals("1")) {
            if (TextUtils.isEmpty(actionData)) {
                LogUtil.log(TAG, "actionData is empty , finish process");
                return;
            }
            // For example, "FREEBOOK/OriginPage/a.b.SomeActivity" keeps only the part after the
            // last slash, "a.b.SomeActivity". That part is loaded as a class name unless it
            // contains FrameActivity.
            if (actionData.startsWith("FREEBOOK/OriginPage/")) {
                // 进入原生页，actionData 表示 跳转的意图
                if (actionData.startsWith("FREEBOOK/OriginPage/")) {
                    int startIndex = actionData.lastIndexOf("/");
                    actionData = actionData.substring(startIndex + 1);
                }
                // Names containing FrameActivity open FrameActivity with the name passed as
                // other_activity.
                if (actionData.contains("FrameActivity")) {
                    intent = new Intent(context, FrameActivity.class);
                    intent.putExtra("other_activity", actionData);
                } else {
                    Class cls = null;
                    try {
                        // A class name that cannot be loaded falls back to FrameActivity.
                        cls = Class.forName(actionData);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                    if (cls != null) {
                        intent = new Intent(context, cls);
                    } else {
                        //打开首页
                        intent = new Intent(context, FrameActivity.class);
                    }
                }
            } else if (actionData.startsWith("openusercenter") || actionData.startsWith("opentopicdetail") || actionData.startsWith("openlisten")) {
                // These custom-scheme links start as ACTION_VIEW right here and return early,
                // skipping the shared launch at the end.
                Uri uri = Uri.parse(actionData);
                Intent intenturi = new Intent(Intent.ACTION_VIEW);
                intenturi.setData(uri);
                intenturi.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intenturi);
                return;
            } else {
                // 确认url的合法性
                String url = UrlManager.getPushUrl(actionData);
                // An empty result from UrlManager.getPushUrl opens FrameActivity with no extras.
                if (!TextUtils.isEmpty(url)) {
                    Uri pushUri = Uri.parse(url);
                    String scheme = pushUri.getScheme();
                    String host = pushUri.getHost();
                    String path = pushUri.getPath();
                    // FrameActivity is the default target; the branches below replace it or add
                    // extras.
                    intent = new Intent(context, FrameActivity.class);
                    if ("cread".equals(scheme) && GlobalApp.getInstance().getPackageName().equals(host)) {
                        if (!TextUtils.isEmpty(path) && path.equals("/bookdetail")) {
                            String bookId = pushUri.getQueryParameter("bookid");
                            if (!TextUtils.isEmpty(bookId)) {
                                intent.putExtra("bookId", bookId);
                            }
                        } else if (!TextUtils.isEmpty(path) && path.equals("/competitiveFragment")) {
                            intent = new Intent(context, FlashActivity.class);
                            String tabs = pushUri.getQueryParameter("tabs");
                            if (!TextUtils.isEmpty(tabs)) {
                                // Both the competitiveFragment and messagecenter paths tag the
                                // tabs with the key value competive_tabs.
                                intent.putExtra("INTENT_TABS_kEY", "competive_tabs");
                                intent.putExtra("INTENT_TABS", tabs);
                            }
                        } else if (!TextUtils.isEmpty(path) && path.equals("/messagecenter")) {
                            // 打开消息中心
                            intent = new Intent(context, MessageCenterActivity.class);
                            String tabs = pushUri.getQueryParameter("tabs");
                            if (!TextUtils.isEmpty(tabs)) {
                                intent.putExtra("INTENT_TABS_kEY", "competive_tabs");
                                intent.putExtra("INTENT_TABS", tabs);
                            }
                        } else {
                            // Without a url parameter, FrameActivity opens with no extras.
                            String urlstr = pushUri.getQueryParameter("url");
                            if (!TextUtils.isEmpty(urlstr)) {
                                intent = new Intent(context, FrameActivity.class);
                                intent.putExtra("url", urlstr);
                            }
                        }
                    } else if ("androidfreebookh5".equals(scheme) && host.equals("h5")) {
                        ShelfBook book = new ShelfBook();
                        String bookId = pushUri.getQueryParameter("bookid");
                        String bookName = pushUri.getQueryParameter("bookname");
                        String authorName = pushUri.getQueryParameter("authorname");
                        book.setBookId(bookId);
                        book.setBookName(bookName);
                        book.setAuthorName(authorName);
                        book.setLastReadTime(System.currentTimeMillis());
                        book.setCustomBookType(IBook.BookType.Type_IxneRen);
                        intent.putExtra("h5_post_activity", book);
                    } else {
                        // Any other scheme or host opens FrameActivity with the whole URL.
                        intent = new Intent(context, FrameActivity.class);
                        intent.putExtra("url", url);
                    }
                } else {
                    // 没有合法的url，打开首页
                    intent = new Intent(context, FrameActivity.class);
                }
            }
        } else if (type.equals("2")) {
            // 消息类型的推送被点击，未读消息数减一
            String value = ClientConfig.getInstance(context).getValue("StandInsideMessage");
            // The counter is floored at 0. For example, a stored "3" becomes "2", while "0" or an
            // empty value stays 0, which keeps it in step with the increment in
            // CustomMessageHandler.
            int messageNum = 0;
            if (!TextUtils.isEmpty(value)) {
                messageNum = Integer.parseInt(value);
            }
            if (messageNum > 0) {
                messageNum--;
            } else {
                messageNum = 0;
            }
            ClientConfig.getInstance(context).putValue("StandInsideMessage", String.valueOf(messageNum));
            BadgeManager.setUnreadCount(messageNum);
            // page_type "1", "2" and "3" map to 0, 1 and 2. Any other value, including the empty
            // default, leaves -1, so no intent is built.
            int pageValueType = -1;
            switch (pageType) {
                case "1":
                    pageValueType = 0;
                    break;
                case "2":
                    pageValueType = 1;
                    break;
                case "3":
                    pageValueType = 2;
                default:
                    break;
            }
            switch (pageValueType) {
                case 0:
                    // 打开启动页
                    intent = new Intent(context, FlashActivity.class);
                    break;
                case 1:
                    // 跳转到书详情
                    intent = BookDetailActivity.instance(context, pageValue, "push");
                    break;
                case 2:
                    // VIP URLs are opened by IntentNavigator itself, which leaves intent null so
                    // that nothing else starts.
                    if (UrlManager.isMyVipUrl(pageValue)) {
                        IntentNavigator.openAdUrl(context, "push");
                    } else if (pageValue.startsWith("http://") || pageValue.startsWith("https://")) {
                        // 使用 FrameActivity 打开网页
                        intent = new Intent(context, FrameActivity.class);
                        // http and https pages open in FrameActivity after passing through
                        // UrlManager.getUrlForMoreParams.
                        intent.putExtra("url", UrlManager.getUrlForMoreParams(pageValue));
                    } else if (pageValue.startsWith("opentopicdetail") || pageValue.startsWith("openlisten")) {
                        // review_center links go through IntentNavigator.stubFrame and also leave
                        // intent null; other opentopicdetail and openlisten links become an
                        // ACTION_VIEW intent.
                        if (pageValue.contains("review_center")) {
                            IntentNavigator.stubFrame(context);
                        } else {
                            Uri uri = Uri.parse(pageValue);
                            intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(uri);
                        }
                    } else {
                        // 暂时跳转到启动页
                        intent = new Intent(context, FlashActivity.class);
                    }
                    break;
                default:
                    break;
            }
        }

        // A null intent here means a branch already navigated or found no target.
        if(intent == null){
            return;
        }

        // context can be a non-Activity context, which Android only lets start activities with
        // FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    /**
     * Returns PushAgent's current registration ID, which uploadDeviceToken posts as the device
     * token.
     */
    @Override
    public String fetchRegistrationId(Context context) {
        // 获取deviceToken
        return PushAgent.getInstance(context).getRegistrationId();
    }

    @Override
    public void onAppStop(Context context) {

    }
}

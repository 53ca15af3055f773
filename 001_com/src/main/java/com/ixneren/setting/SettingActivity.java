/*
 * Runs the settings screen, with push and night-mode switches, the bound phone number and WeChat
 * account with bind or unbind prompts, an optional logout button and several rows whose clicks go
 * to helper listener classes. onCreate inflates the layout and stores the "wxTips" extra in
 * wxNumber before initView looks up the views, wires the listeners and registers a MessageHandler
 * with MessageCenter. loadLogoutSwitch, logout and unbindWeChat send HTTP requests. Their
 * callbacks change views, the stored account or wxNumber, then post MessageCenter messages. The
 * handler answers such messages by refreshing the bind rows or finishing the activity, and
 * onDestroy unregisters it again.
 */
package com.ixneren.setting;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixneren.dbservice.common.JsonUtil;
import com.ixneren.dbservice.entity.AccountData;
import com.ixneren.push.jpush.JPushHelper;
import com.ixneren.push.umeng.PushManager;
import com.ixneren.reader.ui.AnalyticsSupportedActivity;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.ReaderSettings;
import com.ixneren.reader.ui.util.ShelfManager;
import com.ixneren.reader.ui.util.StatisticsManager;
import com.ixneren.reader.ui.util.ToastHelper;
import com.ixneren.reader.ui.util.UserPrefs;
import com.ixneren.reader.ui.view.widget.TitleBarView;
import com.ixneren.reader.util.EventTracker;
import com.ixneren.reader.util.MessageCenter;
import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.readerapi.utils.ClientConfig;
import com.ixneren.readerapi.utils.DeviceUtils;
import com.common.libraries.log.DebugLog;
import com.obsalio.bookreader.utils.BackgroundExecutor;
import com.sellaro.iaashow.R;
import com.cysanor.base.okutil.model.HttpHeaders;
import com.cysanor.base.okutil.model.Response;
import com.cysanor.freebook.common.JsonCallback;
import com.cysanor.freebook.common.JsonEncryptCallback;
import com.cysanor.library.dialog.XPopup;
import com.umeng.message.PushAgent;
import com.widget.SwitchButton;

import app.base.net.http.HttpClient;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingActivity extends AnalyticsSupportedActivity {

    private static final String TAG = "SettingActivity";
    private TitleBarView titleBar;
    private SwitchButton pushSwitch;
    private SwitchButton nightModeSwitch;
    private RelativeLayout changeAccountLayout;
    /**
     * Created in initView only if null, registered with MessageCenter there, and unregistered and
     * set to null in onDestroy.
     */
    private SettingActivity.MessageHandler handler;
    private RelativeLayout bindWxLayout;
    private RelativeLayout bindPhoneLayout;
    private RelativeLayout writtenOffLayout;
    private RelativeLayout aboutUsLayout;

    private TextView logoutButton;
    /**
     * Package-private, like pushAgent, logoutPopup and unbindPopup, so helper classes in this
     * package can reach it through the activity; initView loads it from UserPrefs.getInstance().
     */
    UserPrefs pushSettings;
    PushAgent pushAgent;
    LogoutPopup logoutPopup;
    /**
     * Replaced on each showUnbindPopup call; SettingUnbindListener.onChangeAccount dismisses
     * whichever popup this field holds at that moment.
     */
    UnbindPopup unbindPopup;

    private TextView phoneText;
    private TextView wxText;

    private TextView unbindPhoneText;
    private TextView unbindWxText;
    /**
     * Starts as the "wxTips" intent extra, is cleared after a successful unbindWeChat and is
     * replaced by the String in a 1558 message; refreshBindText treats null or empty as not bound.
     */
    String wxNumber;


    /**
     * Must run after setContentView, since every findViewById here reads the inflated
     * act_setting_layout; each click and switch listener is given this activity.
     */
    private void initView() {
        // An existing handler is reused, but it is registered with MessageCenter again on every
        // call.
        if (handler == null) {
            handler = new SettingActivity.MessageHandler(this);
        }
        MessageCenter.register(handler);

        nightModeSwitch = findViewById(R.id.switch_night_mode);

        titleBar = findViewById(R.id.title_bar_view);

        pushSwitch = findViewById(R.id.switch_push1);

        changeAccountLayout = findViewById(R.id.relative_changeaccount);

        bindPhoneLayout = findViewById(R.id.relative_bind_phone);
        bindWxLayout = findViewById(R.id.relative_bindwx);
        writtenOffLayout = findViewById(R.id.rl_account_written_off);
        aboutUsLayout = findViewById(R.id.relative_about_us);
        logoutButton = findViewById(R.id.tvLogout);
        // The white button color comes from com.example.kwad.R, while the unchecked colors come
        // from this file's imported R.
        nightModeSwitch.setButtonColor(getResources().getColor(com.example.kwad.R.color.white));
        nightModeSwitch.setUncheckColor(getResources().getColor(R.color.menu_item_switch_unchecked_color_white));
        pushSwitch.setButtonColor(getResources().getColor(com.example.kwad.R.color.white));
        pushSwitch.setUncheckColor(getResources().getColor(R.color.menu_item_switch_unchecked_color_white));

        phoneText = findViewById(R.id.tv_phone_number);
        wxText = findViewById(R.id.tv_wx_number);

        unbindPhoneText = findViewById(R.id.tv_unbind_phone);
        unbindWxText = findViewById(R.id.tv_unbind_wx);

        titleBar.setLeftDrawable(R.drawable.icon_back);
        titleBar.setTitle(getResources().getString(R.string.settings));
        titleBar.setOnTitleBarClickListener(new SettingTitleBarListener(this));
        pushSettings = UserPrefs.getInstance();
        boolean enablePush = pushSettings.isUmPushEnabled();
        DebugLog.log(TAG, (enablePush ? "stopPush" : "resumePush"));
        // The stored push flag is applied before the listener is attached below, so setting this
        // initial state does not reach PushSwitchListener.
        pushSwitch.setChecked(enablePush);
        pushAgent = PushAgent.getInstance(this);

        pushSwitch.setOnCheckedChangeListener(new PushSwitchListener(this));

        nightModeSwitch.setOnCheckedChangeListener(new NightModeSwitchListener(this));

        changeAccountLayout.setOnClickListener(new ChangeAccountClickListener(this));

        bindPhoneLayout.setOnClickListener(new PhoneBindClickListener(this));

        bindWxLayout.setOnClickListener(new WeChatBindClickListener(this));


        // The written-off row becomes visible only when an account exists and isBind() is true;
        // otherwise it keeps the layout's visibility, yet its click listener is attached either
        // way.
        AccountData accountData = GlobalApp.getInstance().getAccount();
        if (accountData != null) {
            if (accountData.isBind()) {
                writtenOffLayout.setVisibility(View.VISIBLE);
            }
        }
        writtenOffLayout.setOnClickListener(new WrittenOffClickListener(this));
        aboutUsLayout.setOnClickListener(new AboutUsClickListener(this));
        // Hidden first; the asynchronous loadLogoutSwitch request may show it later, and for a
        // missing or unbound account it stays hidden.
        logoutButton.setVisibility(View.GONE);
        loadLogoutSwitch();
        logoutButton.setOnClickListener(new LogoutClickListener(this));
        refreshNightModeSwitch();
        refreshBindText();


    }


    /**
     * Fills both bind rows from current state: the phone row from GlobalApp's account and the
     * WeChat row from wxNumber. With a null account the phone texts are left as they were, while
     * the WeChat row is always rewritten.
     */
    private void refreshBindText() {

        AccountData data = GlobalApp.getInstance().getAccount();
        if (data != null) {
            if (!TextUtils.isEmpty(data.getTel())) {
                // Masks the middle four digits of a run of eleven digits, e.g. 13812345678 becomes
                // 138****5678; a number with fewer than eleven digits in a row is shown unchanged.
                String encodeTel = data.getTel().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
                phoneText.setText(TextUtils.isEmpty(encodeTel) ? "" : encodeTel);
                unbindPhoneText.setText("点击解绑 / 换绑");
            } else {
                phoneText.setText("");
                unbindPhoneText.setText("点击绑定");
            }
        }

        if (!TextUtils.isEmpty(wxNumber)) {
            wxText.setText(wxNumber);
            unbindWxText.setText("点击解绑");
        } else {
            wxText.setText("");
            unbindWxText.setText("点击绑定");
        }


    }

    @Override
    public String getPageId() {
        return SettingActivity.class.getSimpleName();
    }


    /**
     * Sends a "mine_click" event whose button_name is the given name.
     */
    public void trackMineClick(String name) {
        EventTracker.getInstance().trackClick("mine_click", "button_name", name);
    }


    /**
     * Asks the server whether the logout button should appear, only when an account exists and
     * isBind() is true. Code 0 with data.logoutSwitch == 1 shows the button and code 0 with any
     * other value hides it. A null response, empty body, non-zero code or JSON error (including a
     * missing key, which getInt reports as JSONException) leaves it as it was. No failure handler
     * is overridden.
     */
    public void loadLogoutSwitch() {
        final AccountData accountData = GlobalApp.getInstance().getAccount();
        if (accountData != null && accountData.isBind()) {
            HttpClient.get(UrlManager.ApiEndpoints.getLogoutSwitchUrl().toString())
                    .tag(TAG)
                    .params("appname", "cxb", new boolean[0])
                    .params("cnid", GlobalApp.getInstance().getChannel2(), new boolean[0])
                    .params("version", GlobalApp.getInstance().getVersionName(), new boolean[0])
                    .execute(new JsonCallback<String>() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            if (response != null) {
                                String data = response.body();
                                if (!TextUtils.isEmpty(data)) {
                                    try {
                                        JSONObject jsonObject = new JSONObject(data);
                                        int code = jsonObject.getInt("code");
                                        if (code == 0) {
                                            JSONObject dataObject = jsonObject.getJSONObject("data");
                                            int logoutSwitch = dataObject.getInt("logoutSwitch");
                                            if (logoutButton != null) {
                                                logoutButton.setVisibility(logoutSwitch == 1 ? View.VISIBLE : View.GONE);
                                            }

                                        }

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                }
                            }
                        }
                    });
        }
    }


    /**
     * Holds the URL-encoded DeviceUtils.buildEncryptedInfo(2) result that logout sends as
     * parameter "a".
     */
    private String encodedDeviceId;

    /**
     * Logs the user out in two parallel parts: a background task clears local state while a POST
     * reports the logout to the server. Without a network connection it only shows a toast, and an
     * empty encoded value stops it silently before the loading indicator appears.
     */
    public void logout() {
        if (!DeviceUtils.isOnline()) {
            ToastHelper.showShort("当前无网络，请稍后重试");
            return;
        }
        try {
            encodedDeviceId = URLEncoder.encode(DeviceUtils.buildEncryptedInfo(2), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(encodedDeviceId)) return;
        showLoading("退出登录");
        ClientConfig clientConfig = ClientConfig.getInstance(this);
        // Not awaited: the cache clear, GlobalApp.onLogout() and the shelf refresh flag may finish
        // before or after the POST response arrives.
        BackgroundExecutor.getInstance().execute(() -> {
            clientConfig.clearReadCache("recently_read_new");
            GlobalApp.getInstance().onLogout();
            ShelfManager.getInstance().setNeedRefresh(true);
        });

        HttpClient.post(UrlManager.ApiEndpoints.getLogoutUrl().toString())
                .tag(TAG)
                .params("a", encodedDeviceId, new boolean[0])
                .params("appname", "cxb", new boolean[0])
                .params("cnid", GlobalApp.getInstance().getChannel2(), new boolean[0])
                .params("oscode", "" + Build.VERSION.SDK_INT, new boolean[0])
                .params("packname", GlobalApp.getInstance().getPackageName(), new boolean[0])
                .params("platform", "Android", new boolean[0])
                .params("uid", GlobalApp.getInstance().getUserId() + "", new boolean[0])
                .params("uuid", DeviceUtils.getUniqueId(), new boolean[0])
                .params("vcode", GlobalApp.getInstance().getVersionCode(), new boolean[0])
                .params("version", GlobalApp.getInstance().getVersionName(), new boolean[0])
                .execute(new JsonCallback<String>() {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dismissLoading();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response != null) {
                            String data = response.body();
                            if (!TextUtils.isEmpty(data)) {
                                try {
                                    JSONObject jsonObject = new JSONObject(data);
                                    int code = jsonObject.getInt("code");
                                    // On code 0 the "data" object is parsed into an AccountData. A
                                    // non-null result becomes GlobalApp's account and is broadcast
                                    // with what 1537. Message 1554 is then sent, and this
                                    // activity's MessageHandler answers it by finishing the
                                    // screen. Other codes, empty bodies and JSON errors change
                                    // nothing beyond the background task already started.
                                    if (code == 0) {
                                        AccountData account = JsonUtil.fromJson(jsonObject.getJSONObject("data")
                                                .toString(), AccountData.class);
                                        if (account != null) {
                                            ToastHelper.showShort("退出成功");
                                            GlobalApp.getInstance().setAccount(account);
                                            Message accountMsg = Message.obtain();
                                            accountMsg.what = 1537;
                                            accountMsg.obj = account;
                                            MessageCenter.broadcast(accountMsg);
                                            HttpHeaders headers = new HttpHeaders();
                                            headers.put("uid", "" + account.getId());
                                            Message message = Message.obtain();
                                            message.what = 1554;
                                            MessageCenter.send(message);
                                            EventTracker.getInstance().trackAccount(account);
                                            // These push steps run only after the new account has
                                            // been stored and announced.
                                            JPushHelper.resetDeviceToken();
                                            new PushManager().uploadDeviceToken();
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                        }
                    }
                });

    }

    /**
     * Asks the server to unbind WeChat for the current uid, with type "2" and a
     * JsonEncryptCallback. Offline it shows a toast and returns before any loading indicator. On
     * code 0 it clears wxNumber, refreshes the bind rows and sends message 1557; other codes and
     * JSON errors change nothing.
     */
    public void unbindWeChat() {
        if (!DeviceUtils.isOnline()) {
            ToastHelper.showShort("当前无网络，请稍后重试");
            return;
        }
        showLoading("请求中...");
        HttpClient.post(UrlManager.ApiEndpoints.getUnbindWeChatUrl().toString())
                .tag(TAG)
                .params("appName", "cxb", new boolean[0])
                .params("uid", GlobalApp.getInstance().getUserId() + "", new boolean[0])
                .params("type", "2", new boolean[0])
                .execute(new JsonEncryptCallback<String>() {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dismissLoading();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        String data = response.body();
                        if (!TextUtils.isEmpty(data)) {
                            try {
                                JSONObject jsonObject = new JSONObject(data);
                                int code = jsonObject.getInt("code");
                                if (code == 0) {
                                    ToastHelper.showShort("解绑成功");
                                    wxNumber = "";
                                    refreshBindText();
                                    Message message = Message.obtain();
                                    message.what = 1557;
                                    MessageCenter.send(message);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    }
                });
    }


    //开关选中表示日间模式
    public void refreshNightModeSwitch() {
        if (!ReaderSettings.getInstance().isNightMode()) {
            nightModeSwitch.setChecked(true);
        } else {
            nightModeSwitch.setChecked(false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_setting_layout);
        // Read before initView so that refreshBindText, run at the end of initView, already shows
        // the WeChat account.
        wxNumber = getIntent().getStringExtra("wxTips");
        initSuspension();
        initView();
        StatisticsManager.getInstance().report("2510", "1-2");
    }


    /**
     * Unregistering stops MessageCenter from holding the handler; setting it to null makes a later
     * initView create a fresh one.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        MessageCenter.unregister(handler);
        handler = null;
    }

    /**
     * Runs on the main looper and holds the activity only through a WeakReference, so a queued
     * message does not keep a destroyed activity reachable.
     */
    private static class MessageHandler extends Handler {

        private WeakReference<SettingActivity> activityRef;

        public MessageHandler(SettingActivity activity) {
            super(Looper.getMainLooper());
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages that arrive after the activity is collected or while it is finishing are
            // dropped.
            SettingActivity activity = activityRef == null ? null : activityRef.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }

            // 1554 finishes the activity and still refreshes the rows, 1555 and 1556 only refresh
            // them, and 1558 must carry a String (or null) in obj that becomes the new wxNumber;
            // any other what is ignored.
            switch (msg.what) {
                case 1554:
                    activity.finish();
                    activity.refreshBindText();
                    break;
                case 1555:
                case 1556:
                    activity.refreshBindText();
                    break;
                case 1558:
                    activity.wxNumber = (String) msg.obj;
                    activity.refreshBindText();
                    break;
            }
        }
    }

    /**
     * Builds a new UnbindPopup for the given type on every call, stores it for
     * SettingUnbindListener, shows it through XPopup and tracks the show; type 1 is recorded with
     * the WeChat label and any other type with the phone label.
     */
    final void showUnbindPopup(final int type) {
        unbindPopup = new UnbindPopup(this, type);
        unbindPopup.setLogoutLisenerl(new SettingUnbindListener(this));
        new XPopup.Builder(this).asCustom(unbindPopup).show();
        EventTracker.getInstance().trackShow("unbound_window_show", "type", type == 1 ? "微信" : "手机");
    }

    //推送开关状态统计
    final void trackPushStatus(boolean isOpen) {
        // Reports only when GlobalApp and its account are non-null, sending the account id with
        // "1-1" for open and "1-2" for closed. Any exception is caught and printed, so a tracking
        // failure never reaches the caller.
        try {
            if (GlobalApp.getInstance() != null
                    && GlobalApp.getInstance().getAccount() != null) {
                if (isOpen) {
                    EventTracker.getInstance().trackClick("push_status", "status", "开启");
                    StatisticsManager.getInstance().report("" + GlobalApp.getInstance().getAccount().getId(), "2511", "1-1");
                } else {
                    EventTracker.getInstance().trackClick("push_status", "status", "关闭");
                    StatisticsManager.getInstance().report("" + GlobalApp.getInstance().getAccount().getId(), "2511", "1-2");
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}

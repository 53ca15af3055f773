/*
 * Hosts a WebViewController page whose URL, title-bar style, swipe-back and reload-on-resume
 * behavior come from the launching Intent's extras, chiefly "url" and "web_refresh_flag". onCreate
 * reads the extras, may rewrite the URL, and then calls initView. initView styles the title bar,
 * wires the web callback for payment links and response forwarding, and loads the page. onResume
 * reloads the page unless the flag says otherwise, and may add a bottom overlay. A main-looper
 * handler registered with MessageCenter refreshes or relaunches VIP-center pages when certain
 * message codes arrive. onActivityResult passes file-chooser, share and permission results back
 * into the web view.
 */
package com.ixneren.reader.ui.view;

import android.content.ContentValues;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.widget.RelativeLayout;

import com.ixneren.ads.view.AdLoader;
import com.ixneren.ads.view.RewardVideoView;
import com.ixneren.dbservice.entity.AccountData;
import com.ixneren.reader.thirdpay.PayLauncher;
import com.ixneren.reader.thirdpay.PaySource;
import com.ixneren.reader.thirdpay.PayType;
import com.ixneren.reader.ui.AnalyticsSupportedActivity;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.StatisticsManager;
import com.ixneren.reader.ui.util.StatusBarUtil;
import com.ixneren.reader.ui.util.ToastHelper;
import com.ixneren.reader.ui.util.UserPrefs;
import com.ixneren.reader.ui.view.widget.TitleBarView;
import com.ixneren.reader.util.EventTracker;
import com.ixneren.reader.util.MessageCenter;
import com.ixneren.reader.util.PermissionUtil;
import com.ixneren.reader.util.ScreenHelper;
import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.readerapi.utils.DeviceUtils;
import com.ixneren.welfare.dialog.NotificationSetPopup;
import com.common.libraries.log.DebugLog;
import com.sellaro.iaashow.R;
import com.cysanor.library.dialog.XPopup;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.socialize.UMShareAPI;

import java.lang.ref.WeakReference;

public class StartNewWebActivity extends AnalyticsSupportedActivity implements View.OnClickListener {
    private static final String TAG = "StartNewWebActivity";
    /** The VIP pages' title bar (flag 333), under white title text. */
    private static final String VIP_BAR_COLOR = "#FF2B2522";
    WebViewController webView;
    ContentValues contentValues;

    /**
     * url is the working address and may be rewritten in onCreate and initView. currentUrl is
     * copied from it before those rewrites; the handler reads currentUrl to decide what to
     * refresh.
     */
    String pendingUrl;
    private String currentUrl;

    String url = null;
    String sourceUrl;
    /**
     * True for flag 2, the default when the extra is absent, and for flag 333; onResume then does
     * not reload the page.
     */
    private boolean skipResumeLoad = false;

    /**
     * From the web_refresh_flag extra, default 2. 111 hides the title bar's right button, and 333
     * applies the VIP bar styling and turns off swipe-back.
     */
    int   webRefreshFlag;

    /**
     * Passed to the web view only when the duiba_from extra is present and non-zero.
     */
    private int duibaFrom = 0;

    private RelativeLayout bottomView;

    private boolean titleBarVisible = true;
    private boolean webEnabled = true;

    TitleBarView titleBar;
    private NotificationSetPopup mNotificationSetDialog;


    private ScreenHelper screenHelper;

    /**
     * Base-class hook. For the bazfile.palmfungames host it uses a light status bar and clears
     * titleBarVisible and webEnabled, which initView later applies. Any other URL keeps the base
     * behavior.
     */
    @Override
    protected boolean shouldStatusBarTranslucent() {
        String url = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(url) && url.contains("bazfile.palmfungames")) {
            StatusBarUtil.setLightStatusBar(this);
            titleBarVisible = false;
            webEnabled = false;
            return false;
        }
        return super.shouldStatusBarTranslucent();
    }

    boolean loaded = false;

    /**
     * Empty or null input is ignored; otherwise UrlManager adds its common parameters before
     * loading.
     */
    public void loadCommonUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            url = UrlManager.getCommonUrl(url);
            webView.loadUrl(url);
        }
    }

    /**
     * Relies on url and webRefreshFlag already being set by onCreate; it must run after
     * setContentView because it looks up the title bar and web view.
     */
    private void initView() {
        titleBar = findViewById(R.id.title_bar_view);
        titleBar.setLeftDrawable(R.drawable.icon_back);
        if (webRefreshFlag == 111){
            titleBar.setRightVisibility(View.GONE);
        }
        if (webRefreshFlag == 333){
            titleBar.setBackgroundColor(Color.parseColor(VIP_BAR_COLOR));
            titleBar.setLeftDrawable(R.mipmap.ic_task_back);
            titleBar.setTitleColor(getResources().getColor(com.example.kwad.R.color.white));
            titleBar.getmTitleView().getPaint().setFakeBoldText(true);
            titleBar.setBarColors(VIP_BAR_COLOR,  com.example.kwad.R.color.white);
        }
        titleBar.setOnClickListener(this);
        titleBar.setOnTitleBarClickListener(new TitleBarView.onTitleBarClickListener() {
            @Override
            public void onRightClick() {
                // Reads the url field when tapped, so any rewrite made later in this method
                // applies; it opens the same page in a new instance of this activity.
                if (!TextUtils.isEmpty(url)) {
                    Intent intent = new Intent(StartNewWebActivity.this, StartNewWebActivity.class);
                    intent.putExtra("url", url);
                    startActivity(intent);
                }
            }
        });
        webView = findViewById(R.id.web_view);
        duibaFrom = getIntent().getIntExtra("duiba_from", 0);
        if (duibaFrom != 0) {
            webView.setDuibaFrom(duibaFrom);
        }
        // For cow-card URLs the web view is laid out below the status view, and the title bar
        // adjusts for the status bar.
        if (!TextUtils.isEmpty(url) && url.startsWith(UrlManager.getCowCardUrl())){
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) webView.getLayoutParams();
            layoutParams.addRule(RelativeLayout.BELOW,R.id.status);
            titleBar.adjustForStatusBar();
        }
        webView.setWebViewCallback(new WebViewCallback() {
            @Override
            public void ongoPayment(String url, String title) {
                // the VIP page's pay link: vipId, payType ali|wx, a one-off package's price and source
                Uri pay = Uri.parse(url);
                // Any payType other than "wx", including a missing one, selects Alipay. toInt
                // turns a missing or non-numeric value into 0.
                PayType type = "wx".equals(pay.getQueryParameter("payType")) ? PayType.WX_PAY : PayType.ALI_PAY;
                int vipId = toInt(pay.getQueryParameter("vipId"));
                int price = toInt(pay.getQueryParameter("price"));
                WebPayListener listener = new WebPayListener(StartNewWebActivity.this, title);
                // A positive price takes the priced path with a source. For example,
                // vipId=7&payType=wx&price=1800&source=3 becomes launchPay(price 1800, vipId 7,
                // WX_PAY, source 3). A price of 0 or none goes to package pay with just vipId and
                // type.
                if (price > 0) {
                    PayLauncher.launchPay(StartNewWebActivity.this, price, vipId, type,
                            new PaySource(toInt(pay.getQueryParameter("source"))), listener);
                } else {
                    PayLauncher.launchPackagePay(StartNewWebActivity.this, vipId, type, listener);
                }
            }

            @Override
            public void onOnResponse(String result, int code, String reason) {
                String moreString = "";
                // Code -2 appends a timeout notice to the result before the text is passed to the
                // page through callShare.
                if (code == -2) {
                    // response超时
                    moreString = "你的网络响应超时哦";
                }
                result = result + moreString;
                webView.callShare(result);
            }

            @Override
            public void openWebUrl(String url) {

            }

            @Override
            public void setBackground(String undulating, String color) {

            }

            @Override
            public void onShareWithWeixin() {

            }
        });

        // Applies the flags that the status-bar hook may have cleared for the palmfungames host.
        titleBar.setVisibility(titleBarVisible ? View.VISIBLE : View.GONE);
        webView.setEnabled(webEnabled);

        if (!TextUtils.isEmpty(url)) {
            // The $parmurl marker is removed, and UrlManager then adds its extra parameters to the
            // remaining URL.
            if (url.contains("$parmurl")) {
                url = url.replace("$parmurl", "");
                url = UrlManager.getUrlForMoreParams(url);
            }
            DebugLog.info(this, "reloadWeb:  urlString = " + url);
            webView.loadUrl(url);
        }
        bottomView = findViewById(R.id.bottom_view);
    }

    /**
     * Runs on every resume but adds the overlay only for the myscore page.
     */
    private void showIntegralOverlay() {
        // Once per page: an overlay added on an earlier resume stays as it is, or dismissed.
        if (TextUtils.isEmpty(url) || !url.contains("cx/userscore/myscore") || bottomView.getChildCount() > 0) {
            return;
        }
        View viewTip = LayoutInflater.from(this).inflate(R.layout.get_integral_and_change_gift, null);
        bottomView.setVisibility(View.VISIBLE);
        bottomView.addView(viewTip, new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT));

        // Hiding the overlay keeps its child attached, so the child-count guard stops it being
        // added again on later resumes.
        viewTip.findViewById(R.id.get_integral).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bottomView != null) {
                    bottomView.setVisibility(View.GONE);
                }
                sendDataLog("2544", "1-2", "");
            }
        });
        // Opens the same url in a new activity instance and hides the overlay here.
        viewTip.findViewById(R.id.change_gift).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(url)) {
                    Intent intent = new Intent(StartNewWebActivity.this, StartNewWebActivity.class);
                    intent.putExtra("url", url);
                    startActivity(intent);
                }
                if (bottomView != null) {
                    bottomView.setVisibility(View.GONE);
                }
                sendDataLog("2545", "1-2", "");
            }
        });
    }

    /**
     * Logs only when the "from" extra is exactly the duiba shop path.
     */
    private void logShopEntry() {
        String from = getIntent().getStringExtra("from");
        if (!TextUtils.isEmpty(from) && "cx/intShop/duibashop".equals(from)) {
            sendDataLog("2503", "1-2", "");
        }
    }

    /**
     * Static, and holding only a weak reference, so queued messages do not keep a finished
     * activity alive. It is bound to the main looper, so handleMessage may touch views. It returns
     * early once the activity has been collected.
     */
    private static class ActivityHandler extends Handler {
        private WeakReference<StartNewWebActivity> activityRef;
        public ActivityHandler(StartNewWebActivity activity) {
            super(Looper.getMainLooper());
            activityRef = new WeakReference<>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            StartNewWebActivity activity = null;
            if (activityRef != null) {
                activity = activityRef.get();
            }
            if (activity == null) {
                return;
            }
            switch (msg.what){
                // Reloads the page in place when the current page is the VIP center.
                case 1314:
                    if (!TextUtils.isEmpty(activity.currentUrl)){
                        if (activity.currentUrl.contains("/vipCenter")){
                            activity.webView.refreshPage();
                        }
                    }
                    break;
                // For the VIP center, both codes relaunch it with uid set to the current user id
                // and flag 333, then finish this instance. A changeRole page first gets a fresh
                // VIP-center URL and is then relaunched the same way.
                case 1554:
                case 1555:
                    if (!TextUtils.isEmpty(activity.currentUrl)) {
                        if (activity.currentUrl.contains("/vipCenter")) {
                            String url_vipcenter = activity.replaceUrlParam(activity.currentUrl, "uid", "" + GlobalApp.getInstance().getUserId());
                            Intent intent = new Intent(activity, StartNewWebActivity.class);
                            intent.putExtra("url", url_vipcenter);
                            intent.putExtra("web_refresh_flag", 333);
                            activity.startActivity(intent);
                            activity.finish();
                        }
                        if (activity.currentUrl.contains("changeRole")) {
                            activity.currentUrl = UrlManager.getVipCenter("", "");
                            String url_vipcenter = activity.replaceUrlParam(activity.currentUrl, "uid", "" + GlobalApp.getInstance().getUserId());
                            Intent intent = new Intent(activity, StartNewWebActivity.class);
                            intent.putExtra("url", url_vipcenter);
                            intent.putExtra("web_refresh_flag", 333);
                            activity.startActivity(intent);
                            activity.finish();
                        }
                    }
                    break;
            }

        }
    }


    final void sendDataLog(String event_id, String page_id, String book_id) {
        StatisticsManager.getInstance().logEvent(book_id, event_id, page_id);
    }


    /**
     * Applies the exit animation right after finishing, so it replaces the default close
     * transition.
     */
    @Override
    public void finish() {
        super.finish();

        overridePendingTransition();
    }

    /**
     * Reads the Intent directly rather than the url or webRefreshFlag fields. The palmfungames
     * host and flag 333 disable swipe-back; a missing flag defaults to 2, which allows it.
     */
    @Override
    protected boolean isCanSwipeBack() {
        String url = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
            if (url.contains("bazfile.palmfungames")){
                webEnabled = false;
                return false;
            }
        }

        int refreshFlag = getIntent().getIntExtra("web_refresh_flag", 2);
        return refreshFlag != 333;
    }

    /**
     * Calls refreshPage on the web view when it exists.
     */
    public void pauseWebView() {
        if (webView != null) {
            webView.refreshPage();
        }
    }

    /**
     * Full reload of the web view. onResume uses it when skipResumeLoad is false.
     */
    public void refreshWebView() {
        if (webView != null) {
            webView.reload();
        }
    }

    /**
     * Completes the web view's pending file chooser. On API 21+ it handles request 100 through
     * FileChooserParams.parseResult; older versions handle request 2 with a single Uri, which is
     * null on cancel or missing data. Each callback is cleared after one delivery, because WebView
     * expects it to be answered once and a new chooser sets a fresh one.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (requestCode == 100) {
                if (webView.uploadMessageArray == null) {
                    return;
                }
                webView.uploadMessageArray.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
                webView.uploadMessageArray = null;
            }
        } else {
            if (requestCode == 2) {
                if (webView.uploadMessage == null) {
                    return;
                }
                Uri result = intent == null || resultCode != android.app.Activity.RESULT_OK ? null : intent.getData();
                webView.uploadMessage.onReceiveValue(result);
                webView.uploadMessage = null;
            }
        }
        // Request 200 sends a result string built from the signed-in account id to the page;
        // nothing is sent when no one is signed in.
        if (requestCode == 200&&webView!=null){
            AccountData accountData = GlobalApp.getInstance().getAccount();
            if(accountData != null){
                String uid = "" + accountData.getId();
                String Info = "" + uid +"\",\"result_code\":{\"isSuccess\":0}}";
                webView.callShare(Info);
            }
        }
        // Request 257 is handled only while the title bar's title is empty. RESULT_OK reloads the
        // page. A "permissFail" picture extra shows a settings popup and records the permission
        // result in UserPrefs; the shelf popup's import action reads that record to choose the
        // settings popup over a new request. The record is set only when the popup is first
        // created.
        if ("".equals(titleBar.getTitle())){
            if (requestCode == 257&&resultCode==RESULT_OK){
                webView.reload();
            }else if (requestCode == 257&&intent!=null&&TextUtils.equals("permissFail", intent.getExtras().getString("picture"))){
                if (mNotificationSetDialog == null) {
                    mNotificationSetDialog = new NotificationSetPopup(this,"");
                    UserPrefs.getInstance().setPermissionsResult(true);
                    mNotificationSetDialog.setOnNotificationSetListener(new NotificationSetPopup.NotificationSetListener() {
                        @Override
                        public void onSure() {
                            PermissionUtil.openPermissionSettings(StartNewWebActivity.this);
                        }

                        @Override
                        public void onCancle() {
                        }
                    });
                }
                new XPopup.Builder(this).asCustom(mNotificationSetDialog).show();

            }
        }

        // Every result, whatever its request code, is also passed to the UMeng share SDK.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * With a non-empty title and an appDownload URL, back clears the cache and leaves the activity
     * open. Otherwise a non-empty title first tries web history through goBack, and finishes only
     * when the web view is absent, hidden or has no history. An empty title finishes directly.
     */
    @Override
    public void onBackPressed() {
        try {
            if (!TextUtils.isEmpty(titleBar.getmTitleView().getText().toString().trim())) {
                if (url.contains("appDownload")) {
                    webView.clearCache();
                    return;
                }
            }
            if (!"".equals(titleBar.getTitle())&&!"".equals(titleBar.getTitle())&&!"".equals(titleBar.getTitle())){
                if (webView == null || webView.getVisibility() != View.VISIBLE || !webView.goBack()) {
                    super.onBackPressed();
                }
            } else {
                super.onBackPressed();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_view:
                // ten quick taps on the title bar switch the live server
                if (clickCount == 10) {
                    if (UrlManager.getLiveUrl().equals("http://stream-a.example")) {
                        UrlManager.setLiveUrl("http://stream-c.example");
                        ToastHelper.showShort("当前:http://stream-c.example");
                    } else if (UrlManager.getLiveUrl().equals("http://stream-b.example")) {
                        UrlManager.setLiveUrl("http://stream-a.example");
                        ToastHelper.showShort("当前:http://stream-a.example");
                    } else if (UrlManager.getLiveUrl().equals("http://stream-c.example")) {
                        UrlManager.setLiveUrl("http://stream-b.example");
                        ToastHelper.showShort("当前:http://stream-b.example");
                    }
                    clickCount = 0;
                }
                if (System.currentTimeMillis() - lastClickTime < 800) {
                    clickCount++;
                } else {
                    clickCount = 0;
                }
                lastClickTime = System.currentTimeMillis();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * clickCount and lastClickTime start at 0, so the first tap is always treated as slow.
     */
    private ActivityHandler mHandler;
    private int clickCount;
    private long lastClickTime;

    /**
     * On API 24+ it passes the new screen size, converted from dp to px, and the multi-window
     * state to screenHelper.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int newScreenHeightDp = this.getResources().getConfiguration().screenHeightDp;
        int newScreenWidthDp = this.getResources().getConfiguration().screenWidthDp;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && this.screenHelper != null) {
            this.screenHelper.onScreenSizeChanged(DeviceUtils.dpToPx(newScreenHeightDp), DeviceUtils.dpToPx(newScreenWidthDp), this.isInMultiWindowMode());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_webview);
        initSuspension();

        this.screenHelper = new ScreenHelper(this);

        mHandler = new ActivityHandler(this);
        Intent intent = getIntent();
        if (intent != null) {
            url = intent.getStringExtra("url");
            if (getIntent().getBooleanExtra("is_deep_link_flag", false)) {
                Bundle bundle = getIntent().getExtras();
                if (bundle != null) {
                    if (bundle.getString("url") != null) {
                        url = bundle.getString("url");
                        url = "http://" + url;
                    }
                }
            }
            currentUrl = url;
            webRefreshFlag = getIntent().getIntExtra("web_refresh_flag", 2);
            skipResumeLoad = webRefreshFlag == 2 || webRefreshFlag == 333;
            DebugLog.debug(this, "startNewWebActivity load url:" + url);

        }


        // For the palmfungames host with a signed-in account, it appends a separator and
        // "&userId=" plus the account id; for example ".../page" with id 42 becomes
        // ".../page?&userId=42". The page event is logged only in that case.
        if (!TextUtils.isEmpty(url)) {
            if (url.contains("bazfile.palmfungames")) {
                AccountData account = GlobalApp.getInstance().getAccount();
                StringBuffer urlBuffer = new StringBuffer(url);
                if (account != null) {
                    try {
                        if (url.contains("?")) {
                            urlBuffer.append("&");
                        } else {
                            urlBuffer.append("?");
                        }
                        urlBuffer.append("&userId=");
                        urlBuffer.append(account.getId());
                    } catch (Exception e) {
                    }
                    url = urlBuffer.toString();
                    StatisticsManager.getInstance().logPageEvent("2543", "1-2");
                }

            }
        }

        // Runs after the url is final, so the page loads the rewritten address.
        initView();
        logShopEntry();

        // Registered only after the views exist, so a message cannot reach webView before it is
        // set.
        MessageCenter.register(mHandler);
        EventTracker.getInstance().bindActivity(this);
    }

    /**
     * Releases the ad loaders, then unregisters the handler and drops its queued messages so none
     * is handled after destruction.
     */
    @Override
    protected void onDestroy() {
        AdLoader.getInstance(this).release();
        RewardVideoView.getInstance(this).release();
        super.onDestroy();
        if (mHandler != null) {
            MessageCenter.unregister(mHandler);
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    /**
     * Entering multi-window finishes this instance and starts a new one with the same url and
     * flag. url here may already include the onCreate rewrites.
     */
    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode, Configuration newConfig) {
        super.onMultiWindowModeChanged(isInMultiWindowMode, newConfig);
        if (isInMultiWindowMode) {
            finish();
            Intent intent = new Intent(StartNewWebActivity.this, StartNewWebActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("web_refresh_flag", webRefreshFlag);
            startActivity(intent);
        }

    }

    /**
     * Reloads only when there is a url and the flag allows it; the overlay check runs on every
     * resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty(url) && !skipResumeLoad) {
            refreshWebView();
        }
        showIntegralOverlay();
    }

    /**
     * From API 24 on, the custom transition is skipped while in multi-window mode; earlier
     * versions get no override here.
     */
    @Override
    protected void overridePendingTransition() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (!isInMultiWindowMode()) {
                overridePendingTransition(R.anim.anim_myself, R.anim.back_exit);
            }
        }
    }

    public void setSwipeGestureEnabled(boolean enabled) {
        if (getSwipeBackLayout() != null) {
            getSwipeBackLayout().setEnableGesture(enabled);
        }
    }

    @Override
    public String getPageId() {
        return null;
    }

    /**
     * Replaces the value of reParam only where it directly follows ? or &, using a lookbehind; for
     * example "a?uid=5&b=1" with uid and "42" gives "a?uid=42&b=1". An absent parameter, or an
     * empty url or replacement, leaves the URL as it was. replaceStr is used as a regex
     * replacement, where $ and \ have special meaning.
     */
    public String replaceUrlParam(String url, String reParam, String replaceStr) {
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(replaceStr)) {
            url = url.replaceAll("(?<=[?&])" + reParam + "=[^&]*", reParam + "=" + replaceStr);
        }
        return url;
    }

    /**
     * Integer.parseInt throws NumberFormatException for null as well as for bad text, so any
     * missing or non-numeric query value becomes 0.
     */
    private static int toInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    protected boolean getIsSuspension() {
        return false;
    }
}

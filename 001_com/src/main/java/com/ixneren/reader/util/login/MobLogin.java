/*
 * Starts the one-key phone login or bind flow and keeps the state its helper classes read.
 * startOneKeyLogin parses the caller's positional params into static fields, configures QuickLogin
 * with the screen from buildUiConfig and prefetches the number with PreMobileCallback. That chain
 * leads to LoginTokenCallback and then reportToken, whose reply BindCallback handles. When the
 * number or token cannot be obtained, openWebPage opens a phone page in StartNewWebActivity
 * instead. pft, pftExtra, giftId and baseUrl are static and shared with the click listeners, so
 * each call's values persist until a later call overwrites them.
 */
package com.ixneren.reader.util.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.ToastHelper;
import com.ixneren.reader.ui.view.StartNewWebActivity;
import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.readerapi.utils.DeviceUtils;
import com.sellaro.iaashow.R;
import com.cysanor.base.okutil.model.HttpParams;
import com.netease.nis.quicklogin.QuickLogin;
import com.netease.nis.quicklogin.helper.UnifyUiConfig;

import app.base.net.http.HttpClient;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class MobLogin {
    private static final String TAG = "MobUtils";
    /**
     * Set only by startOneKeyLogin to the login or bind phone URL; openWebPage builds on it, so
     * that method must have run first.
     */
    private static String baseUrl;
    private static String giftId;
    /**
     * Time of the last accepted start in milliseconds; it is 0 at first, so the first call passes
     * the two-second check.
     */
    private static long lastClickTime;
    /**
     * Package-visible so that PhoneBindClickListener can add these values to its URL.
     */
    static String pft;
    static String pftExtra;

    static String getGiftId() {
        return giftId;
    }

    /**
     * Appends each non-empty value as a '&'-prefixed query part. For example, pft "a", pftExtra
     * "b", gift id "g" and lastPage "p" give baseUrl + "&pft=a,b&giftid=g&lastpage=p"; an empty
     * pft drops pftExtra too.
     */
    static void openWebPage(Context context, String lastPage) {
        StringBuffer sb = new StringBuffer(baseUrl);
        if (!TextUtils.isEmpty(pft)) {
            sb.append("&pft=");
            sb.append(pft);
            sb.append(",");
            sb.append(pftExtra);
        }
        if (!TextUtils.isEmpty(getGiftId())) {
            sb.append("&giftid=");
            sb.append(getGiftId());
        }
        if (!TextUtils.isEmpty(lastPage)) {
            sb.append("&lastpage=");
            sb.append(lastPage);
        }
        Intent intent = new Intent(context, StartNewWebActivity.class);
        intent.putExtra("url", sb.toString());
        // A null context skips the start, though the intent is still built.
        if (context != null) {
            context.startActivity(intent);
        }
    }

    /**
     * params are read by position, and only the supplied positions are written, so a shorter array
     * keeps older values. With ("a", "b"), pft and pftExtra change but giftId keeps the previous
     * call's value, while isLogin and isChange stay false.
     */
    public static void startOneKeyLogin(Context context, String lastPage, String... params) {
        boolean isLogin = false;
        boolean isChange = false;
        // Without a current account, only a toast shows and lastClickTime stays unchanged.
        if (GlobalApp.getInstance().getAccount() == null) {
            ToastHelper.showShort("请先登录！");
        } else if (System.currentTimeMillis() - lastClickTime >= 2000) {
            // Ignore repeated taps within two seconds
            lastClickTime = System.currentTimeMillis();
            int length = params.length;
            // params by position: pft, pft extra, gift id, "login", "change"
            for (int i = 0; i < length; i++) {
                String param = params[i];
                if (i == 0) {
                    pft = param;
                }
                if (i == 1) {
                    pftExtra = param;
                }
                if (i == 2) {
                    giftId = param;
                }
                if (i == 3) {
                    // Only the exact strings "login" and "change" turn the flags on; anything
                    // else, null included, leaves them false.
                    if (TextUtils.isEmpty(param) || !param.equals("login")) {
                        isLogin = false;
                    } else {
                        isLogin = true;
                    }
                }
                if (i == 4) {
                    if (TextUtils.isEmpty(param) || !param.equals("change")) {
                        isChange = false;
                    } else {
                        isChange = true;
                    }
                }
            }

            // Login mode uses the phone-login URL as the fallback base, and bind mode uses the
            // bind-mobile URL.
            baseUrl = isLogin ? UrlManager.getLoginByTel() : UrlManager.getNewBindMobileNumberUrl();
            // The QuickLogin key comes from a string resource; the instance is stored in GlobalApp
            // so that BindCallback.onFinish can close its page.
            String secret = context.getResources().getString(R.string.yd_quicklogin_key);
            QuickLogin yiDunQuickLogin = QuickLogin.getInstance(GlobalApp.getInstance(), secret);
            GlobalApp.getInstance().setQuickLogin(yiDunQuickLogin);
            JSONObject extendData = new JSONObject();
            try {
                extendData.put("parameter1", "param1");
                extendData.put("parameter2", "param2");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The same fixed key/value pairs are attached as extend data on every start.
            yiDunQuickLogin.setExtendData(extendData);
            yiDunQuickLogin.setDebugMode(false);
            yiDunQuickLogin.setUnifyUiConfig(buildUiConfig(yiDunQuickLogin, context, isLogin, lastPage));
            // Prefetching starts the callback chain: PreMobileCallback calls onePass on success or
            // opens the web page on failure.
            yiDunQuickLogin.prefetchMobileNumber(new PreMobileCallback(yiDunQuickLogin, context, isLogin, isChange, lastPage));
        }
    }

    /**
     * Builds the quick-login screen: a back button, WeChat and phone buttons inflated from
     * custom_other_login, a tip shown only in bind mode, and the number, slogan, login button and
     * agreement text. Labels switch between login and bind wording by isLogin. The two buttons
     * open web pages through their own listeners instead of using the quick-login token.
     */
    public static UnifyUiConfig buildUiConfig(QuickLogin quickLogin, Context context, boolean isLogin, String lastPage) {
        ImageView closeBtn = new ImageView(context);
        closeBtn.setImageResource(R.drawable.icon_back);
        closeBtn.setScaleType(ImageView.ScaleType.FIT_XY);
        closeBtn.setBackgroundColor(Color.TRANSPARENT);
        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        closeParams.addRule(5, 15);
        closeParams.topMargin = DeviceUtils.dipToPx(15);
        closeParams.leftMargin = DeviceUtils.dipToPx(15);
        closeBtn.setLayoutParams(closeParams);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent, so its layout params are set by hand below.
        RelativeLayout customView = (RelativeLayout) inflater.inflate(R.layout.custom_other_login, null);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 0, DeviceUtils.dipToPx(130));
        // Centred horizontally and aligned to the parent bottom, lifted 130 dp.
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        customView.setLayoutParams(layoutParams);
        // Both buttons carry isLogin and lastPage so that their web pages match the mode.
        TextView weixin = (TextView) customView.findViewById(R.id.weixin);
        weixin.setText(isLogin ? "微信登录" : "微信绑定");
        weixin.setOnClickListener(new WeChatBindClickListener(context, isLogin, lastPage));
        TextView telPhone = (TextView) customView.findViewById(R.id.phone);
        telPhone.setText(isLogin ? "手机验证码登录" : "手机号绑定");
        telPhone.setOnClickListener(new PhoneBindClickListener(isLogin, lastPage, context));
        // The tip is always added to the screen, but it gets text, colour, size and position only
        // in bind mode; in login mode it stays an empty TextView.
        TextView tvLoginTips = new TextView(context);
        if (!isLogin) {
            tvLoginTips.setTextColor(context.getResources().getColor(R.color.verify_tip_color));
            // The dimension is already in pixels, so COMPLEX_UNIT_PX keeps it from being scaled
            // twice.
            tvLoginTips.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.sp_12));
            tvLoginTips.setText(context.getResources().getString(R.string.sec_verify_bind));
            layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutParams.topMargin = DeviceUtils.dipToPx(150);
            tvLoginTips.setLayoutParams(layoutParams);
        }
        // setPrivacyState(false) leaves the agreement box unchecked.
        return new UnifyUiConfig.Builder()
            .setStatusBarColor(Color.WHITE)
            .setStatusBarDarkColor(true)
            .setNavigationTitle("一键登录/注册")
            .setNavigationTitleColor(Color.WHITE)
            .setNavigationBackgroundColor(Color.WHITE)
            .setNavigationIcon("yd_checkbox_checked2")
            .setNavigationBackIconWidth(25)
            .setNavigationBackIconHeight(25)
            .setHideNavigation(false)

            .setLogoIconName("ic_verify_logo")
            .setLogoWidth(100)
            .setLogoHeight(100)
            .setLogoXOffset(0)
            .setLogoTopYOffset(10)
            .setHideLogo(false)

            .setMaskNumberColor(Color.parseColor("#24292F"))
            .setMaskNumberSize(30)
            .setMaskNumberXOffset(0)
            .setMaskNumberTopYOffset(110)
            .setMaskNumberBottomYOffset(0)

            .setSloganSize(11)
            .setSloganColor(Color.parseColor("#999999"))
            .setSloganXOffset(0)
            .setSloganTopYOffset(200)
            .setSloganBottomYOffset(0)

            .setLoginBtnText(context.getString(isLogin ? R.string.sec_verify_login2 : R.string.sec_verify_login))
            .setLoginBtnTextColor(Color.WHITE)
            .setLoginBtnBackgroundRes("bg_btn_read_now")
            .setLoginBtnWidth(300)
            .setLoginBtnHeight(45)
            .setLoginBtnTextSize(15)
            .setLoginBtnXOffset(0)
            .setLoginBtnTopYOffset(230)
            .setLoginBtnBottomYOffset(0)

            .setPrivacyTextStart("我已阅读并同意")
            .setProtocolText(context.getString(R.string.sec_verify_demo_customize_agreement_name_1)).setProtocolLink(UrlManager.getmMainH5Url() + "/clause")
            .setProtocol2Text(context.getString(R.string.sec_verify_demo_customize_agreement_name_2)).setProtocol2Link(UrlManager.getmMainH5Url() + "/privacyPolicy")
            .setPrivacyTextEnd("并使用本机号码登录")
            .setPrivacyTextColor(Color.parseColor("#909599"))
            .setPrivacyProtocolColor(context.getResources().getColor(com.example.kwad.R.color.mfszs))
            .setHidePrivacyCheckBox(false)
            .setPrivacyTextMarginLeft(6)
            .setPrivacyMarginLeft(0)
            .setPrivacyState(false)
            .setPrivacySize(12)
            .setPrivacyBottomYOffset(20)
            .setPrivacyTextGravityCenter(true)
            .setPrivacyCheckBoxWidth(18)
            .setPrivacyCheckBoxHeight(18)
            .setPrivacyMarginLeft(20)
            .setPrivacyMarginRight(20)
            .setCheckedImageName("book_shelf_delet_yuan_book_select")
            .setUnCheckedImageName("book_shelf_delet_yuan_book_normal")
            .setCheckBoxGravity(Gravity.TOP)

            .setProtocolPageNavBackIcon("icon_back")
            .setProtocolPageNavColor(Color.WHITE)
            .setProtocolPageNavBackIconWidth(10)
            .setProtocolPageNavBackIconHeight(17)

            .addCustomView(customView, "relative", 0, null)
            .addCustomView(tvLoginTips, "tvLoginTips", 0, null)
            .addCustomView(closeBtn, "close_btn", 1, new DetailsCallback(quickLogin))

            .build(context);
    }

    /**
     * Posts the operator tokens to the quick-login bind endpoint and lets BindCallback handle the
     * reply. When the device is offline, nothing is sent and no BindCallback is created.
     */
    public static void reportToken(Context context, boolean isLogin, boolean isChange, String token, String opToken, String operator, String reDirect, String source) {
        if (DeviceUtils.isOnline()) {
            // Cancels any earlier request under the same tag, so only the newest bind reply is
            // handled.
            HttpClient.getInstance().cancelTag(TAG);
            String url = UrlManager.ApiEndpoints.quickLoginBind().toString();
            HttpParams params = new HttpParams();
            try {
                // Both tokens are URL-encoded as UTF-8 before they are added; UTF-8 is always
                // supported, so the catch is not expected to run.
                params.put("token", URLEncoder.encode(token, "UTF-8"));
                params.put("opToken", URLEncoder.encode(opToken, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // coinType is 1 only when source is "envelope_click" and 0 otherwise, null included.
            if (!TextUtils.isEmpty(source) && source.equals("envelope_click")) {
                params.put("coinType", 1);
            } else {
                params.put("coinType", 0);
            }

            params.put("operator", operator);
            // type is always 1; action is "1" for a change and "0" otherwise.
            params.put("type", 1);
            params.put("action", isChange ? "1" : "0");
            // reDirect and source pass to BindCallback, which uses them after a successful bind.
            HttpClient.<String>post(url).params(params).tag(TAG).execute(new BindCallback(reDirect, source, isLogin, isChange, context));
        }
    }
}

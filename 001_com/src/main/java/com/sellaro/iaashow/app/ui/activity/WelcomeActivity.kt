package com.sellaro.iaashow.app.ui.activity

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.wifi.WifiManager
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView

import androidx.activity.viewModels

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.ModalDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.sellaro.iaashow.app.appViewModel
import com.sellaro.iaashow.app.base.BaseActivity1
import com.sellaro.iaashow.app.constant.AppConst
import com.sellaro.iaashow.app.ui.activity.web.WebActivity
import com.sellaro.iaashow.app.weight.SuperTextView
import com.sellaro.iaashow.databinding.ActivityWelcomeBinding
import com.sellaro.iaashow.viewmodel.request.RequestAdViewModel
import com.cysanor.base.okutil.model.HttpHeaders
import com.cysanor.base.okutil.request.PostRequest
import com.qq.e.R
import com.tencent.mmkv.MMKV

import app.base.net.http.HttpClient
import com.sellaro.iaashow.app.network.ApiConfig
import core.main.app.module.ui.welcome.AgreeClickListener
import com.ixneren.ads.utils.AdSdkInitializer
import core.main.app.module.ui.welcome.DelayedStartRunnable
import core.main.app.module.ui.welcome.DisagreeClickListener
import core.main.app.request.callback.AdConfigureCallback
import core.main.app.request.callback.DynamicInitDataCallback
import core.main.app.request.callback.SaveUserInfoCallback
import core.util.android.common.DeviceHelper
import core.util.android.common.formatUrl
import core.util.android.common.getApp
import platform.context.ContextHolder

import java.net.InetAddress
import java.net.NetworkInterface
import java.net.SocketException
import java.net.URLEncoder
import java.util.LinkedList

import me.cread.jetpackmvvm.base.viewmodel.BaseViewModel
import me.cread.jetpackmvvm.ext.util.loge
import me.cread.jetpackmvvm.util.ActivityMessenger

/**
 * 欢迎页：解析外部链接参数，首次进入展示隐私政策弹窗，并请求初始化数据
 */
class WelcomeActivity : BaseActivity1<BaseViewModel, ActivityWelcomeBinding>() {

    /**
     * viewModels is lazy, so the RequestAdViewModel is created on the first read of
     * requestAdViewModel, which happens inside requestInitData.
     */
    private val adViewModelLazy =  viewModels<RequestAdViewModel>()

    val requestAdViewModel: RequestAdViewModel
        get() = adViewModelLazy.value

    //权限相关
    private val permissions = arrayListOf<String>()
    /**
     * Compared with requestCode in onRequestPermissionsResult.
     */
    private val permissionRequestCode = 10000

    companion object {
        const val FLAG_NONE = 0
    }

    // 外部链接传过来的弹窗类型
    var popupType = "1"
    // 外部链接传过来的书籍ID
    var bookId: String? = null
    /**
     * popupType, bookId and popupValue keep these defaults unless initView matches a deep link;
     * query keys missing from the link fall back to the same defaults, and bookId stays null.
     */
    var popupValue = "0"

    fun requestInitData(isFirst: Boolean) {
        // Fallback for an empty MAC: only when Wi-Fi is off or WifiManager is unavailable is Wi-Fi
        // toggled on and then off before reading again; if Wi-Fi is already on, an empty MAC is
        // stored as is.
        var macAdress = DeviceHelper.getMacAddress(null)
        if (TextUtils.isEmpty(macAdress)) {
            val wifiManager =
                getApp()
                    .getSystemService(Context.WIFI_SERVICE) as WifiManager?
            if (null == wifiManager || !wifiManager.isWifiEnabled) {
                DeviceHelper.setWifiEnabled(true)
                DeviceHelper.setWifiEnabled(false)
                macAdress = DeviceHelper.getMacAddress(null)
            }
        }
        AppConst.appInfo.macAdress = macAdress

        // 取第一个非回环的 IPv4 地址，没有则为空串
        var ipAdress = ""
        try {
            val networkInterfaces = NetworkInterface.getNetworkInterfaces()
            val addresses = LinkedList<InetAddress>()
            while (networkInterfaces.hasMoreElements()) {
                val networkInterface = networkInterfaces.nextElement()
                if (networkInterface.isUp && !networkInterface.isLoopback) {
                    val inetAddresses = networkInterface.inetAddresses
                    while (inetAddresses.hasMoreElements()) {
                        // addFirst reverses enumeration order, so the loop below picks an IPv4
                        // address from the last up, non-loopback interface that has one; for
                        // example, with wlan0 then rmnet0 both holding IPv4, rmnet0's address
                        // wins.
                        addresses.addFirst(inetAddresses.nextElement())
                    }
                }
            }
            for (address in addresses) {
                if (!address.isLoopbackAddress) {
                    val hostAddress = address.hostAddress
                    // A colon marks an IPv6 literal, so only dotted IPv4 text is accepted.
                    if (hostAddress.indexOf(':') < 0) {
                        ipAdress = hostAddress
                        break
                    }
                }
            }
        } catch (e: SocketException) {
            // ipAdress is only assigned just before break, so on a SocketException it stays empty
            // and the empty string is stored.
            e.printStackTrace()
        }
        AppConst.appInfo.ipAdress = ipAdress

        // 上报用户信息
        val model = requestAdViewModel
        val headers = HttpHeaders()
        val userInfo = appViewModel.userInfo.value
        // The uid header is added only when a user is already loaded, while uuid is always added.
        if (userInfo != null) {
            headers.put("uid", userInfo.id.toString())
        }
        headers.put("uuid", AppConst.uuid)
        ("AppConst.uuid is " + AppConst.uuid).loge(model.tag)
        // The headers are registered before any of the requests below are created.
        HttpClient.getInstance().addCommonHeaders(headers)
        val saveUserInfoUrl = ApiConfig.BASE_URL + "/api/v1/init/saveUserInfo"
        saveUserInfoUrl.loge(model.tag)
        // The output of buildParams(2) is URL-encoded and sent as the single form field "a"; the
        // callback gets the view model.
        val aParams = URLEncoder.encode(ApiConfig.buildParams(2), "UTF-8")
        ("aParams is ====" + aParams).loge(model.tag)
        val request = PostRequest<Any>(saveUserInfoUrl)
        request.params.put("a", aParams)
        request.execute(SaveUserInfoCallback(model))

        // 广告配置
        val adConfigureUrl = ApiConfig.AD_BASE_URL + "/adConfigure/getAdConfigure".formatUrl()
        adConfigureUrl.loge(requestAdViewModel.tag)
        // This POST and the dynamic-init POST below send no params here and use callbacks built
        // without arguments.
        PostRequest<Any>(adConfigureUrl).execute(AdConfigureCallback())

        val dynamicInitDataUrl = ApiConfig.AD_BASE_URL + "/adConfigure/dynamicInitData".formatUrl()
        PostRequest<Any>(dynamicInitDataUrl).execute(DynamicInitDataCallback())
        // the reader's ad side (the drama's reward videos use its slots), after this consent
        AdSdkInitializer.getInstance().init(getApp(), null, null)

        val contentLayout = mViewBind.contentLayout
        // Posted on contentLayout's handler, so DelayedStartRunnable runs on the main thread about
        // 2000 ms after the requests are issued, with isFirst passed through unchanged.
        contentLayout.postDelayed(DelayedStartRunnable(this, isFirst), 2000)
    }

    override fun initView(savedInstanceState: Bundle?) {
        //判断是否是通过外部链接打开的
        val intent = intent
        val uri = intent.data
        if (uri != null) {
            val schem = uri.scheme
            val mhost = uri.host
            val intentAction = intent.action
            ("schem " + schem).loge()
            ("mhost " + mhost).loge()
            // All four checks must pass: the action is VIEW, the intent has an action, the scheme
            // is "cread", and the host equals this package name; otherwise the fields keep their
            // defaults.
            if (intentAction != null && intentAction == Intent.ACTION_VIEW && "cread" == schem && mhost == ContextHolder.getContext().getPackageName()) {
                bookId = uri.getQueryParameter("bookid")
                popupType = uri.getQueryParameter("type") ?: "1"
                popupValue = uri.getQueryParameter("value") ?: "0"
                ("bookID " + bookId).loge()
            }
        }
        // The flag is read from the MMKV store "app" on every launch and defaults to false, so a
        // fresh install always sees the dialog.
        if (!MMKV.mmkvWithID("app").decodeBool("agree_private_policy", false)) {
            // 隐私条款弹窗
            val md = MaterialDialog(this, ModalDialog)
            // With cancelling and outside touches turned off, the dialog can only be left through
            // the agree or disagree listeners.
            md.cancelable(false)
            md.cancelOnTouchOutside(false)
            md.customView(2131493367, null, false, true, false)
            md.show()
            val contentView = md.getCustomView()
            val titleView = contentView.findViewById<TextView>(2131297864)
            val agreeButton = contentView.findViewById<SuperTextView>(2131297849)
            val disagreeButton = contentView.findViewById<TextView>(2131297867)
            // spanLength is the length of the raw app name, measured before formatting, and every
            // span offset below counts from it.
            var spanContent = resources.getString(R.string.app_name)
            val spanLength = spanContent.length
            try {
                spanContent =
                    String.format(resources.getString(2131821034), spanContent)
            } catch (e: Exception) {
                // If formatting throws, the text is built by joining a fixed prefix, the name and
                // a second string resource.
                spanContent =
                    "欢迎使用" + spanContent + resources.getString(2131821035)
            }
            if (!TextUtils.isEmpty(spanContent)) {
                val ssSpan = SpannableStringBuilder(spanContent)
                val colorSpan = ForegroundColorSpan(resources.getColor(2131099831))
                // For a 4-character app name, the three ranges are 17–25, 26–32 and 33–43;
                // SpannableStringBuilder.setSpan throws IndexOutOfBoundsException if an end goes
                // past the text length.
                ssSpan.setSpan(colorSpan, spanLength + 13, spanLength + 21, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                ssSpan.setSpan(colorSpan, spanLength + 22, spanLength + 28, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                ssSpan.setSpan(colorSpan, spanLength + 29, spanLength + 39, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                // Each clickable span opens WebActivity with a formatted URL under
                // "privatePolicyUrl" and a title under "privatePolicyTitle", and only the path
                // suffix and title differ between them.
                val userClickableSpan: ClickableSpan = object : ClickableSpan() {
                    override fun onClick(view: View) {
                        val privatePolicyUrl = ApiConfig.WEB_URL + "clause/"
                        ActivityMessenger.startActivity<WebActivity>(
                            this@WelcomeActivity,
                            "privatePolicyUrl" to privatePolicyUrl.formatUrl(),
                            "privatePolicyTitle" to "用户服务协议"
                        )
                    }

                    // Repaints the link in the same color as colorSpan and removes the default
                    // underline.
                    override fun updateDrawState(ds: TextPaint) {
                        ds.color = resources.getColor(2131099831)
                        ds.isUnderlineText = false
                    }
                }
                val privacyClickableSpan: ClickableSpan = object : ClickableSpan() {
                    override fun onClick(view: View) {
                        val privatePolicyUrl = ApiConfig.WEB_URL + "privacyPolicy/"
                        ActivityMessenger.startActivity<WebActivity>(
                            this@WelcomeActivity,
                            "privatePolicyUrl" to privatePolicyUrl.formatUrl(),
                            "privatePolicyTitle" to "隐私政策"
                        )
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        ds.color = resources.getColor(2131099831)
                        ds.isUnderlineText = false
                    }
                }

                //儿童隐私
                val protectClickableSpan: ClickableSpan = object : ClickableSpan() {
                    override fun onClick(view: View) {
                        val privatePolicyUrl = ApiConfig.WEB_URL + "childrenPolicy/"
                        ActivityMessenger.startActivity<WebActivity>(
                            this@WelcomeActivity,
                            "privatePolicyUrl" to privatePolicyUrl.formatUrl(),
                            "privatePolicyTitle" to "儿童信息保护政策"
                        )
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        ds.color = resources.getColor(2131099831)
                        ds.isUnderlineText = false
                    }
                }
                // The clickable ranges match the color ranges exactly, so the same text is both
                // tinted and tappable.
                ssSpan.setSpan(userClickableSpan, spanLength + 13, spanLength + 21, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                ssSpan.setSpan(privacyClickableSpan, spanLength + 22, spanLength + 28, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                ssSpan.setSpan(protectClickableSpan, spanLength + 29, spanLength + 39, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                // LinkMovementMethod is what sends taps to ClickableSpan.onClick, and the
                // transparent highlight hides the tap background.
                titleView.highlightColor = resources.getColor(android.R.color.transparent)
                titleView.text = ssSpan
                titleView.movementMethod = LinkMovementMethod.getInstance()
            }
            // Both listeners get this activity, and the agree listener also gets the dialog.
            agreeButton.setOnClickListener(AgreeClickListener(this, md))
            disagreeButton.setOnClickListener(DisagreeClickListener(this))
        } else {
            requestInitData(false)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        //权限被拒绝
        val result = grantResults.any { it == PackageManager.PERMISSION_DENIED }
        if (permissionRequestCode == requestCode && result)
            requestInitData(false)
        else   requestInitData(false)

    }
}

/*
 * Configures and starts the DP SDK, then publishes whether the start succeeded. init wraps initDp
 * so that synchronous exceptions are printed instead of thrown. initDp reads an XL-font flag from
 * shared preferences, builds the SDK config from this object's mutable flags and the nested
 * privacy and toast controllers, and calls DPSdk.start. The start callback stores the outcome in
 * isDPInited and posts a DPInitEvent through the EventBus handler.
 */
package com.sellaro.iaashow.app.ttmedia

import android.app.Application
import android.content.Context
import android.os.Message
import androidx.annotation.Keep
import com.bytedance.sdk.dp.DPSdk
import com.bytedance.sdk.dp.DPSdkConfig
import com.bytedance.sdk.dp.DPToastType
import com.bytedance.sdk.dp.IDPPrivacyController
import com.bytedance.sdk.dp.IDPToastController
import com.sellaro.iaashow.app.constant.AppConst
import core.media.app.base.event.bus.EventBus
import core.media.app.base.event.bus.type.DPInitEvent
import me.cread.jetpackmvvm.ext.util.jetpackMvvmLog
import me.cread.jetpackmvvm.ext.util.loge

@Keep
object MediaInitHelper {

    var dramaFreeSet: Int = -1
    var dramaLockSet: Int = -1
    /**
     * Set only inside the DPSdk.start callback, so it stays false if init throws or start reports
     * failure.
     */
    var isDPInited = false
    const val TAG = "MediaInitHelper"

    // 初始化sdk 参数配置
    var disableABTest = false //是否禁止下发测试实验
    var newUser = false// 是否标记新用户
    var aliveSec = 0// 是否标记老用户有效期
    @JvmField
    var isTeenMode = false //是否开启青少年模式

    private fun initDp(application: Application) {
        val configBuilder = DPSdkConfig.Builder()
        val sharedPreferences = application.getSharedPreferences("sp_dpsdk", Context.MODE_PRIVATE)
        // A missing or false preference selects FONT_NORMAL below, and true selects FONT_XL.
        val isXLStyle =
            sharedPreferences?.getBoolean("sp_key_xl_font", false) ?: false

        DPSdk.init(
            application,
            "SDK_Setting_5391833.json",
            configBuilder
                .debug(jetpackMvvmLog)
                .disableABTest(disableABTest)
                .newUser(newUser)
                .aliveSeconds(aliveSec)
                .privacyController(PrivacyController())
                .toastController(ToastController())
                .luckConfig(
                    DPSdkConfig.LuckConfig()
                        .application(application)
                        .enableLuck(false)
                )
                .fontStyle(
                    if (isXLStyle) DPSdkConfig.ArticleDetailListTextStyle.FONT_XL
                    else DPSdkConfig.ArticleDetailListTextStyle.FONT_NORMAL
                )
                .build()
        )
        DPSdk.start { initSuccess, msg ->
            isDPInited = initSuccess

            loge("MediaInitHelper init result=$initSuccess, msg=$msg")
            // 通过事件总线分发初始化结果
            val eventBus = EventBus.getInstance()
            val initEvent = DPInitEvent(initSuccess)
            // The DPInitEvent travels as obj under this fixed what code, so receivers can read
            // success from it.
            val message = Message.obtain()
            message.what = 13145200
            message.obj = initEvent
            eventBus.handler.sendMessage(message)
        }
    }

    fun init(application: Application) {
        // Exceptions thrown synchronously by init or start are printed and swallowed, so the app
        // keeps running and isDPInited stays false.
        try {
            initDp(application)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    class ToastController : IDPToastController() {
        override fun onToast(context: Context, msg: String, type: DPToastType): Boolean {
            return false
        }
    }

    /**
     * Refuses phone-state and Android ID access and instead supplies the identifiers held in
     * AppConst.appInfo, logging each value as it is returned.
     */
    class PrivacyController : IDPPrivacyController() {

        override fun isCanUsePhoneState(): Boolean = false

        override fun isCanUseAndroidId(): Boolean = false

        override fun getAndroidId(): String? {
            loge("IDPPrivacyController getAndroidId ${AppConst.appInfo.ANDROID_ID}")
            return AppConst.appInfo.ANDROID_ID
        }

        override fun getImei(): String? {
            loge("IDPPrivacyController getImeI ${AppConst.appInfo.IMEI}")
            return AppConst.appInfo.IMEI
        }

        override fun getImsi(): String? {
            loge("IDPPrivacyController getImsi ${AppConst.appInfo.IMSI}")
            return AppConst.appInfo.IMSI
        }

        override fun isTeenagerMode(): Boolean = isTeenMode
    }
}

package com.sellaro.iaashow.app

import android.app.Application
import android.content.Context
import com.cydanix.book.BuildConfig
import com.ixneren.reader.ui.util.GlobalApp
import com.sellaro.iaashow.app.event.AppViewModel
import com.tencent.mmkv.MMKV

/**
 * What the short-drama screens read from their application. It is not an Application: the app has
 * one, GlobalApp, and every value here is read from it.
 */
class App private constructor() {

    /** Channel id of this package, as GlobalApp read it at start. */
    val channelId: String
        get() = GlobalApp.getInstance()?.channel2 ?: ""

    /** Channel and build values shown on the app-info page. */
    class Config {
        val cnid: String
            get() = getInstance().channelId
        val channelName: String
            get() = GlobalApp.getInstance()?.umengChannel ?: ""
        val env: String?
            get() = BuildConfig.BUILD_TYPE
    }

    companion object {
        @JvmField
        val instance = App()

        @JvmField
        val config = Config()

        /** What the drama screens need at start: the MMKV stores. GlobalApp.onCreate calls it. */
        @JvmStatic
        fun init(application: Application) {
            MMKV.initialize(application)
        }

        /** The application context; null until GlobalApp.onCreate has run. */
        @JvmStatic
        fun getContext(): Context = GlobalApp.getInstance()
    }
}

fun getInstance(): App = App.instance

/**
 * The one AppViewModel of the short-drama screens (user, WeChat user, theme, consent), made on first
 * use.
 */
val appViewModel: AppViewModel by lazy { AppViewModel() }

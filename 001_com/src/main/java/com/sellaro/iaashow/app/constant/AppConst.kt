package com.sellaro.iaashow.app.constant

import android.provider.Settings
import com.ixneren.reader.ui.util.GlobalApp
import com.tencent.mmkv.MMKV
import java.util.UUID

/**
 * Device and build values the short-drama part sends with its requests and hands to the drama SDK.
 */
object AppConst {

    class AppInfo {
        var versionCode = 0
        var versionName = ""
        var oaid = ""
        var macAdress: String? = ""
        var ipAdress = ""
        var IMEI: String? = ""
        var IMSI = ""
        var ANDROID_ID: String? = ""
    }

    /** Filled on first use from the application; MAC, IP, IMEI and IMSI are set by the screens. */
    val appInfo: AppInfo by lazy {
        val info = AppInfo()
        val app = GlobalApp.getInstance()
        if (app != null) {
            info.versionCode = app.versionCode
            info.versionName = app.versionName ?: ""
            info.ANDROID_ID = Settings.Secure.getString(app.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
        }
        info
    }

    /** Install id: made once and kept in MMKV("app") under "uuid". */
    val uuid: String by lazy {
        val mmkv = MMKV.mmkvWithID("app")
        var id = mmkv.decodeString("uuid")
        if (id.isNullOrEmpty()) {
            id = UUID.randomUUID().toString()
            mmkv.encode("uuid", id)
        }
        id
    }
}

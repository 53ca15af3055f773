package com.sellaro.iaashow.app.network

import com.ixneren.reader.ui.util.GlobalApp
import com.ixneren.readerapi.network.UrlManager
import com.sellaro.iaashow.app.App
import com.sellaro.iaashow.app.constant.AppConst
import com.tencent.mmkv.MMKV
import org.json.JSONObject

/**
 * Addresses and request payloads of the short-drama part. Every address is on the one host that
 * UrlManager reads from the settings.
 */
object ApiConfig {

    /** The API host (UrlManager's H5 host without its "/h5" path). */
    val BASE_URL: String
        get() = UrlManager.getmMainH5Url().removeSuffix("/h5")

    /** The ad configuration service, on the same host. */
    val AD_BASE_URL: String
        get() = BASE_URL

    /** The H5 pages (clauses, policies); page paths are appended to it. */
    val WEB_URL: String
        get() = UrlManager.getmMainH5Url() + "/"

    /**
     * Seed of the request token: the one the server gave with saveUserInfo (MMKV("app")
     * "token_seed"), else the install id.
     */
    fun tokenSeed(): String? {
        val seed = MMKV.mmkvWithID("app").decodeString("token_seed")
        return if (seed.isNullOrEmpty()) AppConst.uuid else seed
    }

    /**
     * The device and install values of the init requests as one JSON text; type tells the server
     * which request it is (2 = saveUserInfo).
     */
    fun buildParams(type: Int): String {
        val info = AppConst.appInfo
        val json = JSONObject()
        json.put("type", type)
        json.put("uuid", AppConst.uuid)
        json.put("cnid", App.instance.channelId)
        json.put("packname", GlobalApp.getInstance()?.packageName ?: "")
        json.put("platform", "android")
        json.put("version", info.versionName)
        json.put("versionCode", info.versionCode)
        json.put("mac", info.macAdress ?: "")
        json.put("ip", info.ipAdress)
        json.put("androidId", info.ANDROID_ID ?: "")
        json.put("imei", info.IMEI ?: "")
        json.put("imsi", info.IMSI)
        json.put("oaid", info.oaid)
        json.put("timestamp", System.currentTimeMillis())
        return json.toString()
    }
}

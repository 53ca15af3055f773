/*
 * App-wide view model that holds the signed-in user, WeChat user, theme colour, app mode and
 * privacy-consent flag as observable values, and fills most of them from local storage as soon as
 * it is created. The user is a Gson-parsed JSON string, and the mode and consent flag are plain
 * values, all read from the MMKV store with ID app. The colour comes from default shared
 * preferences and is checked before use. Observers therefore see the saved state at once, with no
 * separate load call.
 */
package com.sellaro.iaashow.app.event

import android.graphics.Color
import android.preference.PreferenceManager
import android.text.TextUtils
import androidx.core.content.ContextCompat
import com.sellaro.iaashow.R
import com.sellaro.iaashow.data.model.bean.UserInfo
import com.sellaro.iaashow.data.model.bean.WxUserInfo
import com.google.gson.Gson
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.tencent.mmkv.MMKV
import me.cread.jetpackmvvm.base.getAppContext
import me.cread.jetpackmvvm.base.viewmodel.BaseViewModel
import me.cread.jetpackmvvm.callback.livedata.event.EventLiveData

/**
 * 全局共享业务的 ViewModel
 */
class AppViewModel : BaseViewModel() {

    /**
     * 用户信息的管理
     */
    val userInfo = UnPeekLiveData<UserInfo?>().apply { isAllowNullValue = true }

    /**
     * Starts unset; unlike userInfo, the init block loads nothing into it.
     */
    val wxUserInfo = UnPeekLiveData<WxUserInfo?>().apply { isAllowNullValue = true }

    /**
     * APP 的主题颜色
     */
    val themeColor = EventLiveData<Int>()

    /**
     * APP 模式
     */
    val appMode = EventLiveData<Int>()

    /**
     * 是否同意了《隐私政策》
     */
    val agreePrivatePolicy = EventLiveData<Boolean>()

    init {

        // 初始化获取用户信息
        val user = MMKV.mmkvWithID("app").decodeString("user")
        // A missing or empty saved string yields null instead of being handed to Gson.
        val userInfo =
            if(TextUtils.isEmpty(user)) null else Gson().fromJson(user, UserInfo::class.java)
        this.userInfo.value = userInfo

        //初始化获取保存的全局颜色
        val colorPrimary = ContextCompat.getColor(getAppContext(), R.color.colorPrimary)
        val color =
            PreferenceManager.getDefaultSharedPreferences(getAppContext()).getInt("color", colorPrimary)

        // Keeps 0 or a fully opaque colour; a translucent one such as 0x80FF0000, with alpha 128,
        // falls back to colorPrimary.
        themeColor.value = if (color == 0 || Color.alpha(color) == 255)
            color else colorPrimary

        // Falls back to 2 when no mode was saved.
        appMode.value = MMKV.mmkvWithID("app").decodeInt("mode", 2)

        // Consent counts as not given until the flag has been stored.
        agreePrivatePolicy.value = MMKV.mmkvWithID("app").decodeBool("agree_private_policy",false)
    }

}

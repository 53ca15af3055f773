/*
 * Parses the JSON answer and stores the three values when an access token is present; otherwise
 * the server's errmsg is shown in a toast. The entry activity is finished after the try block, so
 * the stored values are written before the page closes.
 */
package common.model.auth.callback

import android.text.TextUtils
import com.blankj.utilcode.util.ToastUtils
import com.cysanor.base.okutil.callback.StringCallback
import com.cysanor.base.okutil.model.Response
import com.sellaro.iaashow.wxapi.WXEntryActivity
import com.tencent.mmkv.MMKV
import me.cread.jetpackmvvm.ext.util.loge
import org.json.JSONObject

/**
 * Answer of WeChat's code-for-token exchange: {"access_token":..,"openid":..,"unionid":..} or
 * {"errcode":..,"errmsg":..}. The tokens are kept (MMKV("app") wx_access_token, wx_openid,
 * wx_unionid); either way the WeChat entry page closes.
 */
class AccessTokenCallback(private val activity: WXEntryActivity) : StringCallback() {

    override fun onSuccess(response: Response<String>) {
        try {
            // A null body becomes "", which JSONObject rejects with an exception; the catch logs
            // it and the activity still finishes.
            val json = JSONObject(response.body() ?: "")
            val accessToken = json.optString("access_token")
            // optString gives "" for a missing key, so an answer that carries only errcode and
            // errmsg takes this branch.
            if (TextUtils.isEmpty(accessToken)) {
                ToastUtils.showShort("微信登录失败：" + json.optString("errmsg"))
            } else {
                val mmkv = MMKV.mmkvWithID("app")
                mmkv.encode("wx_access_token", accessToken)
                mmkv.encode("wx_openid", json.optString("openid"))
                mmkv.encode("wx_unionid", json.optString("unionid"))
            }
        } catch (e: Exception) {
            "access token answer unreadable: $e".loge()
        }
        activity.finish()
    }

    override fun onError(response: Response<String>?) {
        ToastUtils.showShort("微信登录失败")
        activity.finish()
    }
}

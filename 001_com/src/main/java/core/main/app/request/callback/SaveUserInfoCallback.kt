/*
 * Parses the saveUserInfo answer, stores the token seed and the user separately, and pushes the
 * user to the app-wide view model. Each part is optional: a missing data object ends the call, and
 * a missing seed or id leaves the value stored earlier.
 */
package core.main.app.request.callback

import com.cysanor.base.okutil.callback.StringCallback
import com.cysanor.base.okutil.model.Response
import com.google.gson.Gson
import com.sellaro.iaashow.app.appViewModel
import com.sellaro.iaashow.data.model.bean.UserInfo
import com.sellaro.iaashow.viewmodel.request.RequestAdViewModel
import com.tencent.mmkv.MMKV
import me.cread.jetpackmvvm.ext.util.loge
import org.json.JSONObject

/**
 * Answer of /api/v1/init/saveUserInfo: {"code":0,"data":{"id":..,"createTime":..,"tokenSeed":..}}.
 * The user is kept (MMKV("app") "user") and published; the token seed is kept for later requests.
 */
class SaveUserInfoCallback(private val model: RequestAdViewModel) : StringCallback() {

    override fun onSuccess(response: Response<String>) {
        val body = response.body() ?: return
        ("saveUserInfo " + body).loge(model.tag)
        try {
            val data = JSONObject(body).optJSONObject("data") ?: return
            val mmkv = MMKV.mmkvWithID("app")
            val seed = data.optString("tokenSeed")
            // An empty or missing tokenSeed keeps the seed already stored instead of overwriting
            // it with "".
            if (seed.isNotEmpty()) {
                mmkv.encode("token_seed", seed)
            }
            if (data.has("id")) {
                // A missing createTime becomes "". The user is stored as the Gson JSON of
                // UserInfo.
                val user = UserInfo(data.optLong("id"), data.optString("createTime", ""))
                mmkv.encode("user", Gson().toJson(user))
                appViewModel.userInfo.value = user
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onError(response: Response<String>?) {
        ("saveUserInfo failed " + response?.exception).loge(model.tag)
    }
}

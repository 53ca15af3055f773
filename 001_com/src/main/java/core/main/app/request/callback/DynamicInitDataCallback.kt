package core.main.app.request.callback

import com.cysanor.base.okutil.callback.StringCallback
import com.cysanor.base.okutil.model.Response
import com.sellaro.iaashow.app.ttmedia.MediaInitHelper
import com.tencent.mmkv.MMKV
import me.cread.jetpackmvvm.ext.util.loge
import org.json.JSONException
import org.json.JSONObject

/**
 * Answer of /adConfigure/dynamicInitData: kept as it came in MMKV("app") "dynamic_init_data"; its
 * episode settings (free episodes, episodes a reward video unlocks) go to the drama player.
 */
class DynamicInitDataCallback : StringCallback() {

    override fun onSuccess(response: Response<String>) {
        val body = response.body() ?: return
        MMKV.mmkvWithID("app").encode("dynamic_init_data", body)
        val data = try { JSONObject(body).optJSONObject("data") } catch (e: JSONException) { null } ?: return
        MediaInitHelper.dramaFreeSet = data.optInt("freeEpisodes", MediaInitHelper.dramaFreeSet)
        MediaInitHelper.dramaLockSet = data.optInt("episodesPerUnlock", MediaInitHelper.dramaLockSet)
    }

    override fun onError(response: Response<String>?) {
        ("dynamicInitData failed " + response?.exception).loge()
    }
}

package core.main.app.request.callback

import com.cysanor.base.okutil.callback.StringCallback
import com.cysanor.base.okutil.model.Response
import com.tencent.mmkv.MMKV
import me.cread.jetpackmvvm.ext.util.loge

/** Answer of /adConfigure/dynamicInitData: kept as it came in MMKV("app") "dynamic_init_data". */
class DynamicInitDataCallback : StringCallback() {

    override fun onSuccess(response: Response<String>) {
        val body = response.body() ?: return
        MMKV.mmkvWithID("app").encode("dynamic_init_data", body)
    }

    override fun onError(response: Response<String>?) {
        ("dynamicInitData failed " + response?.exception).loge()
    }
}

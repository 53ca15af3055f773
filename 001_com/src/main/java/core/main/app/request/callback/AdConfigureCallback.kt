/*
 * On success, stores the raw configuration body under one key and overwrites the previous copy. A
 * null body or a failed request writes nothing, so the earlier stored copy stays; a failure is
 * only logged.
 */
package core.main.app.request.callback

import com.cysanor.base.okutil.callback.StringCallback
import com.cysanor.base.okutil.model.Response
import com.tencent.mmkv.MMKV
import me.cread.jetpackmvvm.ext.util.loge

/** Answer of /adConfigure/getAdConfigure: kept as it came in MMKV("app") "ad_configure". */
class AdConfigureCallback : StringCallback() {

    override fun onSuccess(response: Response<String>) {
        val body = response.body() ?: return
        MMKV.mmkvWithID("app").encode("ad_configure", body)
    }

    override fun onError(response: Response<String>?) {
        ("getAdConfigure failed " + response?.exception).loge()
    }
}

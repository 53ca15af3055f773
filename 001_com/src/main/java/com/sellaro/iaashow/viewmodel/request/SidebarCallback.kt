/*
 * Handles the sidebar request's string response for MainViewModel. Each non-null body is published
 * first. Then the nested versionInfo object is parsed with Gson and published only when its isShow
 * is 1. Parse failures are printed, and request errors are logged.
 */
package com.sellaro.iaashow.viewmodel.request

import com.cysanor.base.okutil.callback.StringCallback
import com.cysanor.base.okutil.model.Response
import com.google.gson.Gson
import com.sellaro.iaashow.data.model.bean.VersionInfo
import com.sellaro.iaashow.viewmodel.state.MainViewModel
import me.cread.jetpackmvvm.ext.util.loge
import org.json.JSONObject

/**
 * Answer of /cx/itf/mySidebar: {"code":0,"data":{...,"versionInfo":{...}}}. The text goes to
 * stringLiveData; a version entry marked isShow=1 goes to versionLiveData, which shows the update
 * dialog.
 */
class SidebarCallback(private val viewModel: MainViewModel) : StringCallback() {

    override fun onSuccess(response: Response<String>) {
        val body = response.body() ?: return
        viewModel.stringLiveData.value = body
        try {
            // A missing data or versionInfo object ends the method quietly. Malformed JSON throws
            // JSONException, which is caught below, after the body has already gone to
            // stringLiveData.
            val data = JSONObject(body).optJSONObject("data") ?: return
            val version = data.optJSONObject("versionInfo") ?: return
            val info = Gson().fromJson(version.toString(), VersionInfo::class.java)
            if (info != null && info.isShow == 1) {
                viewModel.versionLiveData.value = info
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onError(response: Response<String>?) {
        ("mySidebar failed " + response?.exception).loge("MainViewModel")
    }
}

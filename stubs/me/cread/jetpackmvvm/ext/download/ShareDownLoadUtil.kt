// Stand-in for the JetpackMvvm base library (relocated as me.cread.jetpackmvvm): a small key/value store in the app's shared preferences.
package me.cread.jetpackmvvm.ext.download

import android.content.Context
import me.cread.jetpackmvvm.base.appContext

object ShareDownLoadUtil {
    private const val NAME = "download_sp"

    fun getString(key: String, default: String): String? =
        appContext.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, default)
}

// Stand-in for the JetpackMvvm base library (relocated as me.cread.jetpackmvvm): logging helpers.
package me.cread.jetpackmvvm.ext.util

import android.util.Log

const val TAG = "JetpackMvvm"

/** Whether the library and the SDKs set up with it log. */
var jetpackMvvmLog = true

fun String.loge(tag: String = TAG) {
    if (jetpackMvvmLog) Log.e(tag, this)
}

fun loge(message: String) = message.loge()

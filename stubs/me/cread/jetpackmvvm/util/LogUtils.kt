// Stand-in for the JetpackMvvm base library (relocated as me.cread.jetpackmvvm): prints exceptions when logging is on.
package me.cread.jetpackmvvm.util

import me.cread.jetpackmvvm.ext.util.jetpackMvvmLog

object LogUtils {
    fun printOnDebug(throwable: Throwable) {
        if (jetpackMvvmLog) throwable.printStackTrace()
    }
}

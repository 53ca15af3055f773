// Stand-in for the JetpackMvvm base library (relocated as me.cread.jetpackmvvm): starts an Activity with its extras given as pairs.
package me.cread.jetpackmvvm.util

import android.content.Context
import android.content.Intent
import android.os.Bundle
import java.io.Serializable

/**
 * Unlike the library's ActivityMessenger, this stub has no startActivityForResult, the call the
 * library serves through GhostFragment.
 */
object ActivityMessenger {
    inline fun <reified T : android.app.Activity> startActivity(context: Context, vararg extras: Pair<String, Any?>) {
        context.startActivity(Intent(context, T::class.java).putExtras(bundleOf(*extras)))
    }

    @PublishedApi
    internal fun bundleOf(vararg extras: Pair<String, Any?>): Bundle = Bundle().apply {
        for ((key, value) in extras) {
            when (value) {
                null -> putString(key, null)
                is String -> putString(key, value)
                is Int -> putInt(key, value)
                is Long -> putLong(key, value)
                is Boolean -> putBoolean(key, value)
                is Float -> putFloat(key, value)
                is Double -> putDouble(key, value)
                is Serializable -> putSerializable(key, value)
                else -> putString(key, value.toString())
            }
        }
    }
}

/*
 * Gives the app a single facade, reached through instance, over the media SDK setup. init and
 * isDPInited delegate to MediaInitHelper, getDrawFragment builds a new DrawFragment on every call,
 * and hasDpSDK always returns true.
 */
package com.sellaro.iaashow.app.ttmedia

import android.app.Application
import android.content.Context
import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import com.sellaro.iaashow.app.ui.DrawFragment

@Keep
class MediaServiceImpl {

    companion object {
        @JvmField
        val instance = MediaServiceImpl()
    }

    fun hasDpSDK() = true

    fun init(application: Application) {
        MediaInitHelper.init(application)
    }

    fun openNewsActivity(context: Context) {
    }


    fun getDrawFragment(): Fragment {
        return DrawFragment()
    }

    fun openMediaDrawFullScreenActivity(context: Context) {
    }

    fun openMediaAllInOneActivity(context: Context) {
    }

    fun isDPInited(): Boolean {
        return MediaInitHelper.isDPInited
    }
}

// Stand-in for the JetpackMvvm base library (relocated as me.cread.jetpackmvvm): the application context, for code without a Context at hand.
package me.cread.jetpackmvvm.base

import android.annotation.SuppressLint
import android.app.Application

/** The running Application, found through the framework's ActivityThread. */
val appContext: Application
    @SuppressLint("PrivateApi")
    get() = Class.forName("android.app.ActivityThread")
        .getMethod("currentApplication")
        .invoke(null) as Application

@JvmName("currentAppContext")
fun getAppContext(): Application = appContext

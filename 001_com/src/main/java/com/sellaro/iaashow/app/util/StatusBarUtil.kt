package com.sellaro.iaashow.app.util

import android.app.Activity
import android.view.View

/** Status bar helpers of the drama screens, which draw under the status bar. */
object StatusBarUtil {

    /** Moves the title bar's content below the status bar by adding its height to the top padding. */
    @JvmStatic
    fun setTitleBarPadding(activity: Activity, titleBar: View) {
        val height = statusBarHeight(activity)
        titleBar.setPadding(titleBar.paddingLeft, titleBar.paddingTop + height, titleBar.paddingRight, titleBar.paddingBottom)
        val params = titleBar.layoutParams
        if (params != null && params.height > 0) {
            params.height += height
            titleBar.layoutParams = params
        }
    }

    private fun statusBarHeight(activity: Activity): Int {
        val id = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) activity.resources.getDimensionPixelSize(id) else 0
    }
}

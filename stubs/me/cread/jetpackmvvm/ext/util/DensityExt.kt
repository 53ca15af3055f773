// Stand-in for the JetpackMvvm base library (relocated as me.cread.jetpackmvvm): dp/sp to pixel helpers.
package me.cread.jetpackmvvm.ext.util

import android.content.Context
import android.util.TypedValue
import android.view.View

fun dp2px(context: Context, dp: Int): Int =
    (dp * context.resources.displayMetrics.density + 0.5f).toInt()

fun View.dp2pxf(dp: Int): Float = dp * resources.displayMetrics.density

fun View.sp2pxf(sp: Float): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, resources.displayMetrics)

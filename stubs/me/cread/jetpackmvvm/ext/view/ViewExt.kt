// Stand-in for the JetpackMvvm base library (relocated as me.cread.jetpackmvvm): view helpers.
package me.cread.jetpackmvvm.ext.view

import android.view.View

private var lastClickTime = 0L

/** A click listener that ignores clicks closer together than interval ms. */
fun View.clickNoRepeat(interval: Long = 500, action: (view: View) -> Unit) {
    setOnClickListener {
        val now = System.currentTimeMillis()
        if (lastClickTime != 0L && now - lastClickTime < interval) return@setOnClickListener
        lastClickTime = now
        action(it)
    }
}

/*
 * Same toast reuse as the text version, but message is a string resource id resolved by makeText
 * or setText.
 */
package com.sellaro.iaashow.app.ext

import android.content.Context
import android.widget.Toast

internal class ShowIntToast(private val context: Context, private val message: Int) : () -> Unit {
    override fun invoke() {
        // runCatching swallows errors, e.g. Resources.NotFoundException for an unknown id, and
        // then no toast is shown.
        kotlin.runCatching {
            when (val toast = sharedToast) {
                null -> {
                    sharedToast = Toast.makeText(context, message, Toast.LENGTH_SHORT)
                }
                else -> {
                    toast.setText(message)
                    toast.duration = Toast.LENGTH_SHORT
                }
            }
            sharedToast?.show()
        }
    }
}

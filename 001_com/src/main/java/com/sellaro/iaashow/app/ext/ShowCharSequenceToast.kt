/*
 * Function object that shows the message as a short toast, reusing sharedToast: the first call
 * creates it, later calls replace its text and duration before showing it.
 */
package com.sellaro.iaashow.app.ext

import android.content.Context
import android.widget.Toast

internal class ShowCharSequenceToast(private val context: Context, private val message: CharSequence?) : () -> Unit {
    override fun invoke() {
        // Any exception from building or showing the toast is swallowed.
        kotlin.runCatching {
            when (val toast = sharedToast) {
                null -> {
                    sharedToast = Toast.makeText(context, message.toString(), Toast.LENGTH_SHORT)
                }
                else -> {
                    toast.setText(message.toString())
                    toast.duration = Toast.LENGTH_SHORT
                }
            }
            sharedToast?.show()
        }
    }
}

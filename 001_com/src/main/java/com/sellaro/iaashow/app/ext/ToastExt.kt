package com.sellaro.iaashow.app.ext

import android.content.Context
import android.widget.Toast

/** The one toast the app shows; a new message replaces the one on screen. */
var sharedToast: Toast? = null

/** Shows a string resource as a short toast, from any thread. */
fun Context.toastOnUi(message: Int) {
    runOnMainThread(ShowIntToast(this, message))
}

/** Shows a text as a short toast, from any thread. */
fun Context.toastOnUi(message: CharSequence?) {
    runOnMainThread(ShowCharSequenceToast(this, message))
}

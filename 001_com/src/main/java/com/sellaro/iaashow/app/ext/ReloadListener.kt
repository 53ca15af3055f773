/*
 * Bridges a lambda to LoadSir's reload listener; each reload calls it, ignoring the view.
 */
package com.sellaro.iaashow.app.ext

import android.view.View
import com.kingja.loadsir.callback.Callback

class ReloadListener(val callback: () -> Unit) : Callback.OnReloadListener {
    override fun onReload(view: View?) {
        callback.invoke()
    }
}

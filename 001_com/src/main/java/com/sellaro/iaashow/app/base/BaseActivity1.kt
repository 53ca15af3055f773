/*
 * Gives activities a base that shows and hides a modal loading dialog and logs a view-track line.
 * showLoading reads the loadingDialog extension value and drops it when its window context is a
 * destroyed Activity. It then builds a cancelable MaterialDialog from the view_loading layout,
 * bound to this activity's lifecycle, and tints its spinner from the "color" preference, falling
 * back to colorAccent. dismissLoading dismisses the dialog and clears the reference, so the next
 * showLoading starts over.
 */
package com.sellaro.iaashow.app.base

import android.app.Activity
import android.content.SharedPreferences
import android.graphics.Color
import android.preference.PreferenceManager
import android.content.res.ColorStateList
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding

import com.sellaro.iaashow.app.ext.loadingDialog

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.ModalDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.sellaro.iaashow.R

import me.cread.jetpackmvvm.base.activity.BaseVmVbActivity
import me.cread.jetpackmvvm.base.viewmodel.BaseViewModel
import me.cread.jetpackmvvm.ext.util.loge

abstract class BaseActivity1<VM : BaseViewModel, VB : ViewBinding> : BaseVmVbActivity<VM, VB>() {
    override fun showLoading(message: String) {
        if (!isFinishing) {
            // The dialog is built only while loadingDialog is null, so a later call with another message
            // re-shows the old text.
            val owner = loadingDialog?.windowContext as? Activity
            // A dialog whose window belongs to a destroyed activity is discarded here, so the null
            // check below rebuilds one on this activity.
            if (owner != null && owner.isDestroyed) {
                loadingDialog = null
            }
            if (loadingDialog == null) {
                val dialog = MaterialDialog(this, ModalDialog)

                dialog.cancelable(true)
                dialog.cancelOnTouchOutside(false)

                dialog.cornerRadius(12f)

                // 设置content的view
                dialog.customView(R.layout.view_loading)

                dialog.lifecycleOwner(this)
                loadingDialog = dialog
                val dialogView = dialog.getCustomView()
                val tvMessage = dialogView.findViewById<TextView>(R.id.textView)
                tvMessage.setText(message)
                val progressBar = dialogView.findViewById<ProgressBar>(R.id.progressBar)
                val colors = IntArray(1)
                val shared: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
                val defaultColor = ContextCompat.getColor(this, R.color.colorAccent)
                var color = shared.getInt("color", defaultColor)
                // A stored colour that is not fully opaque is replaced by colorAccent, while 0 is
                // kept as it is; for example 0x80FF0000 (alpha 128) falls back, and 0xFFFF0000
                // stays.
                if (color != 0 && Color.alpha(color) != 255) {
                    color = defaultColor
                }
                colors[0] = color

                // A single empty state set matches every view state, so the one colour tints the
                // spinner in all states.
                val states: Array<IntArray> = arrayOf(IntArray(0))
                progressBar.indeterminateTintList = ColorStateList(states, colors)
            }
            loadingDialog?.show()
        }
    }


    /**
     * Clearing loadingDialog lets the next showLoading build a fresh dialog.
     */
    override fun dismissLoading() {
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    override fun createObserver() {

    }

    override fun initSendTrack() {
        //页面埋点
        loge("sendViewTrack view show --->>>> " + javaClass.simpleName + "  ")
    }
}

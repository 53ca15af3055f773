/*
 * Gives fragments a base that mirrors BaseActivity1's loading dialog but builds it on the host
 * activity. showLoading runs only while the fragment has a host that is not finishing, and
 * dismissLoading dismisses the dialog and clears the reference. Lazy loading logs the view-track
 * line, lazyLoadTime returns 300, and every pause hides the soft keyboard.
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

import com.blankj.utilcode.util.KeyboardUtils
import com.sellaro.iaashow.app.ext.loadingDialog

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.ModalDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.sellaro.iaashow.R

import me.cread.jetpackmvvm.base.fragment.BaseVmVbFragment
import me.cread.jetpackmvvm.base.viewmodel.BaseViewModel
import me.cread.jetpackmvvm.ext.util.loge

abstract class BaseFragment1<VM : BaseViewModel, VB : ViewBinding> : BaseVmVbFragment<VM, VB>() {

    override fun initData() {

    }

    override fun showLoading(message: String) {
        val hostActivity: Activity? = getActivity()
        // getActivity() returns null once the fragment is detached, so no dialog is shown then.
        if (hostActivity != null && !hostActivity.isFinishing) {
            // This check uses the same loadingDialog as BaseActivity1, so the activity and fragment bases
            // share one dialog and never build a second.
            val owner = loadingDialog?.windowContext as? Activity
            if (owner != null && owner.isDestroyed) {
                loadingDialog = null
            }
            if (loadingDialog == null) {
                // The dialog window uses the host activity as its context, but lifecycleOwner
                // below binds it to the fragment's lifecycle rather than the activity's.
                val dialog = MaterialDialog(hostActivity, ModalDialog)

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
                val shared: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(hostActivity)
                val defaultColor = ContextCompat.getColor(hostActivity, R.color.colorAccent)
                var color = shared.getInt("color", defaultColor)
                // This uses the same opacity rule as the activity base: a non-zero colour with
                // alpha below 255, such as 0x40000000, is replaced by colorAccent.
                if (color != 0 && Color.alpha(color) != 255) {
                    color = defaultColor
                }
                colors[0] = color

                val states: Array<IntArray> = arrayOf(IntArray(0))
                progressBar.indeterminateTintList = ColorStateList(states, colors)
            }
            loadingDialog?.show()
        }
    }

    override fun lazyLoadTime(): Long {
        return 300
    }

    /**
     * After dismissing, loadingDialog is set to null so the next showLoading creates a new dialog.
     */
    override fun dismissLoading() {
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    override fun createObserver() {
    }

    /**
     * The view-track line is logged from lazy loading here, while the activity base logs it from
     * initSendTrack.
     */
    override fun lazyLoadData() {
        loge("sendViewTrack view show --->>>> " + javaClass.simpleName + "  ")
    }

    override fun onPause() {
        super.onPause()
        // Hides the soft keyboard through the host activity each time the fragment pauses.
        KeyboardUtils.hideSoftInput(activity)
    }
}

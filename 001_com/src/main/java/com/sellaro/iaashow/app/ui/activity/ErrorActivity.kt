/*
 * Error screen opened with a CustomActivityOnCrash intent. It offers a restart button, and its
 * bars use the colour saved under the "color" key in the default shared preferences. The toolbar,
 * action bar and status bar each read that key separately. Each falls back to colorPrimaryNight
 * when the key is absent or the saved colour is partly transparent. The restart action uses the
 * crash config carried in the launching intent.
 */
package com.sellaro.iaashow.app.ui.activity

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.WindowManager
import androidx.core.content.ContextCompat
import cat.ereza.customactivityoncrash.CustomActivityOnCrash
import com.sellaro.iaashow.R
import com.sellaro.iaashow.app.base.BaseActivity1
import com.sellaro.iaashow.databinding.ActivityErrorBinding
import me.cread.jetpackmvvm.base.appContext
import me.cread.jetpackmvvm.base.viewmodel.BaseViewModel
import me.cread.jetpackmvvm.ext.view.clickNoRepeat

class ErrorActivity : BaseActivity1<BaseViewModel, ActivityErrorBinding>() {
    override fun initView(savedInstanceState: Bundle?) {
        val ctx = appContext
        mViewBind.run {
            // 保存的颜色为 0 或不透明时才使用，否则使用默认颜色
            val toolbarPrefs = PreferenceManager.getDefaultSharedPreferences(ctx)
            val toolbarDefaultColor = ContextCompat.getColor(ctx, R.color.colorPrimaryNight)
            val toolbarColor = toolbarPrefs.getInt("color", toolbarDefaultColor)
            // For example, a saved 0 is kept and paints the toolbar fully transparent, and
            // 0xFF3366FF is kept as is. A saved 0x803366FF has alpha 128, so it is replaced by
            // colorPrimaryNight.
            this.titleLayout.toolbar.setBackgroundColor(if (toolbarColor == 0 || Color.alpha(toolbarColor) == 255) toolbarColor else toolbarDefaultColor)
            this.titleLayout.toolbar.title = "发生错误"

            // Runs only when an action bar is attached to this activity; the same colour rule is
            // applied as a drawable.
            supportActionBar?.let { actionBar ->
                val actionBarPrefs = PreferenceManager.getDefaultSharedPreferences(this@ErrorActivity)
                val actionBarDefaultColor = ContextCompat.getColor(this@ErrorActivity, R.color.colorPrimaryNight)
                val actionBarColor = actionBarPrefs.getInt("color", actionBarDefaultColor)
                actionBar.setBackgroundDrawable(ColorDrawable(if (actionBarColor == 0 || Color.alpha(actionBarColor) == 255) actionBarColor else actionBarDefaultColor))
            }
            val statusPrefs = PreferenceManager.getDefaultSharedPreferences(this@ErrorActivity)
            val statusDefaultColor = ContextCompat.getColor(this@ErrorActivity, R.color.colorPrimaryNight)
            val statusColor = statusPrefs.getInt("color", statusDefaultColor)
            // statusBarColor only takes effect when the window draws the system bar backgrounds
            // and the status bar is not translucent. That is why these flags are set before the
            // colour.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.statusBarColor = if (statusColor == 0 || Color.alpha(statusColor) == 255) statusColor else statusDefaultColor

            // The config is null when the intent carries no crash config; the restart button then
            // does nothing.
            val config = CustomActivityOnCrash.getConfigFromIntent(intent)
            errorRestart.clickNoRepeat {
                config?.let {
                    CustomActivityOnCrash.restartApplication(this@ErrorActivity, config)
                }
            }
        }
    }
}

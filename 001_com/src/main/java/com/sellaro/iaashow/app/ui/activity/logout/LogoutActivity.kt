/*
 * Shows a screen with a single logout item. Tapping it cancels the app's notifications, drops the
 * stored user and the logged-in flag, and then closes. The title bar's back arrow only closes the
 * screen.
 */
package com.sellaro.iaashow.app.ui.activity.logout

import android.app.NotificationManager
import android.content.Context
import android.os.Bundle

import androidx.core.content.ContextCompat

import com.gyf.immersionbar.ImmersionBar

import com.sellaro.iaashow.app.appViewModel
import com.sellaro.iaashow.app.base.BaseActivity1
import com.sellaro.iaashow.databinding.ActivityLogoutBinding
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.just.agentweb.R

import me.cread.jetpackmvvm.base.viewmodel.BaseViewModel
import shared.app.module.base.user.UserStore

class LogoutActivity : BaseActivity1<BaseViewModel, ActivityLogoutBinding>() {

    companion object {
        const val DEFAULT_ZERO = 0
    }
    override fun initView(savedInstanceState: Bundle?) {
        //白色状态栏，并让标题栏避开状态栏
        val immersionBar = ImmersionBar.with(this, false)
        // The status bar colour is the white resource from the agentweb R class. statusBarDarkFont
        // below switches the bar's icons to dark.
        immersionBar.barParams.statusBarColor = ContextCompat.getColor(this, R.color.white)
        val titleBar = mViewBind.titleBar
        // The title bar gets a top margin the height of the status bar. It is also handed to
        // ImmersionBar as titleBarView before init() applies the settings.
        if (titleBar != null) {
            run {
                immersionBar.titleBarMarginTop(titleBar)
            }
            immersionBar.barParams.titleBarView = titleBar
        }
        immersionBar.statusBarDarkFont(true, 0.2f)
        immersionBar.init()
        mViewBind.titleBar.setOnTitleBarListener(object :
            OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar) {
                super.onLeftClick(titleBar)
                finish()
            }
        })

        // If the service is not a NotificationManager, the cast gives null and cancelAll is
        // skipped. The user is cleared and the screen closes either way.
        mViewBind.logoutItem.setOnClickListener {
            (getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager)?.cancelAll()
            // The stored user and the logged-in flag are cleared before the in-memory value.
            UserStore.saveUser(null)
            UserStore.setLoggedIn(false)
            // Setting the shared userInfo to null tells observers of appViewModel that no user is
            // logged in.
            appViewModel.userInfo.value = null
            finish()
        }
    }

    override fun createObserver() {

    }

}

/*
 * Shows the user's profile page by wiring app-wide user and WeChat info into observers and showing
 * the user known at setup. It restores the push switch from the MMKV store "app" and attaches
 * click handlers to the name, the avatar and four menu rows. On lazy load it stops the refresh
 * spinner once user info exists and reports a page-view event to Sensors analytics.
 */
package com.sellaro.iaashow.app.ui.fragment.me

import android.os.Bundle
import androidx.fragment.app.viewModels
import com.common.ui.ext.fitNotch
import com.sellaro.iaashow.R
import com.sellaro.iaashow.app.appViewModel
import com.sellaro.iaashow.app.base.BaseFragment1
import com.ixneren.reader.util.EventTracker
import com.sellaro.iaashow.databinding.FragmentMeBinding
import com.sellaro.iaashow.viewmodel.request.RequestMeViewModel
import com.sellaro.iaashow.viewmodel.state.MeViewModel
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.tencent.mmkv.MMKV

//我的界面
class MeFragment : BaseFragment1<MeViewModel, FragmentMeBinding>() {

    private var retryCount = 0
    private var lastRefreshTime: Long = 0

    companion object {
        const val initialTab = 0
    }

    //请求 ViewModel
    private val requestViewModel: RequestMeViewModel by viewModels()

    override fun createObserver() {
       appViewModel.run {
           // Each source gets its own observer object, and both receive this fragment so they can
           // update its views.
           userInfo.observeInFragment(this@MeFragment, UserInfoObserver(this@MeFragment))
           wxUserInfo.observeInFragment(this@MeFragment, WxUserInfoObserver(this@MeFragment))
       }
    }

    override fun initView(savedInstanceState: Bundle?) {
        val currentUserInfo = appViewModel.userInfo.value
        // The observers hear only later changes: the user known now is shown here.
        UserInfoObserver(this).onChanged(currentUserInfo)
        // Whenever fitNotch invokes this callback, the pull-to-refresh indicator is switched off.
        mViewBind.userRefresh.fitNotch{
            // 回调中结束刷新状态
            mViewBind.userRefresh.isRefreshing = false
        }
        //获取 MMKV 实例
        val mmkv = MMKV.mmkvWithID("app")
        // A missing key reads as true, so push stays on until the user turns it off; the switch is
        // set before its listener is attached so restoring it does not fire PushSwitchListener.
        val switch = mmkv.decodeBool("push_diy", true)
        mViewBind.wakeUpSb.isChecked = switch
        mViewBind.wakeUpSb.setThumbColorRes(R.color.white)
        mViewBind.wakeUpSb.setBackColorRes(R.color.orange_primary)
        mViewBind.wakeUpSb.setOnCheckedChangeListener(PushSwitchListener)
        // The name and menu listeners are given this fragment, while AvatarClickListener and
        // PushSwitchListener are passed as shared objects without it.
        mViewBind.tvUserName.setOnClickListener(TitleClickListener(this@MeFragment))
        mViewBind.imageView.setOnClickListener(AvatarClickListener)
        mViewBind.llWithdrawProgress.setOnClickListener(MenuFourClickListener(this@MeFragment))
        mViewBind.llWithdrawPrice.setOnClickListener(MenuThreeClickListener(this@MeFragment))
        mViewBind.llWithdraw.setOnClickListener(MenuTwoClickListener(this@MeFragment))
        mViewBind.llWechat.setOnClickListener(MenuOneClickListener(this@MeFragment))
    }

    override fun lazyLoadData() {
        super.lazyLoadData()
        //用户信息已存在时结束刷新
        val currentUserInfo = appViewModel.userInfo.value
        // With no user loaded yet, the spinner is left running here.
        if (currentUserInfo != null) {
            mViewBind.userRefresh.isRefreshing = false
        }
        //事件统计
        EventTracker.getInstance()
        // One MinePageView event is tracked on every lazyLoadData call.
        SensorsDataAPI.sharedInstance().track("MinePageView")

    }
}

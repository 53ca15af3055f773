/*
 * Hosts the reward SDK's task tab inside this fragment's container once the SDK reports ready.
 * setupTaskTab, started from initView, either posts a SetupTaskTabRunnable for 100 ms later or
 * fetches the tab, attaches a callback and swaps its fragment into R.id.container. The fetched
 * taskTabFragment is the shared state that the lifecycle overrides pass visibility changes to.
 * Until it is set, those calls do nothing.
 */
package com.sellaro.iaashow.app.ui.fragment.jf

import android.os.Bundle
import android.util.Log
import com.bytedance.pangrowth.reward.api.RewardSDK
import com.bytedance.ug.sdk.luckycat.api.callback.ITaskTabCallback
import com.bytedance.ug.sdk.luckycat.api.view.ITaskTabFragment
import com.sellaro.iaashow.R
import shared.app.module.base.sdk.state.SdkReadyState
import shared.app.module.base.ui.fragment.task.SetupTaskTabRunnable
import com.sellaro.iaashow.app.base.BaseFragment1
import com.sellaro.iaashow.databinding.FragmentLuckycatWrapperBinding
import me.cread.jetpackmvvm.base.viewmodel.BaseViewModel

class EmpowerFragment : BaseFragment1<BaseViewModel, FragmentLuckycatWrapperBinding>() {

    companion object {
        const val NONE = 0
    }

    var taskTabFragment: ITaskTabFragment? = null
    fun setupTaskTab() {
        //SDK未就绪时延迟重试
        if (!SdkReadyState.isReady) {
            val runnable = SetupTaskTabRunnable(this);
            // If the view is null, the safe call posts nothing, so no further attempt is scheduled
            // from here.
            view?.postDelayed(runnable, 100)
            return
        }
        // If this yields null, taskTabFragment stays null and both the callback and the
        // transaction are skipped.
        taskTabFragment = RewardSDK.getTaskTabFragment();
        taskTabFragment?.setTaskTabCallback(object : ITaskTabCallback {
            override fun onWebViewShow() {
                Log.d("EmpowerFragment", "webview ready")
            }

            override fun onClose() {
            }

        })
        val tabFragment: androidx.fragment.app.Fragment? = taskTabFragment?.getFragment()
        if (tabFragment != null) {
            val fragmentTransaction = childFragmentManager.beginTransaction()
            //replace
            fragmentTransaction.replace(R.id.container, tabFragment)
            // commitAllowingStateLoss() runs asynchronously and may run after the state is saved;
            // the saved state is cleared anyway.
            fragmentTransaction.commitAllowingStateLoss()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        setupTaskTab()
    }

    override fun onPause() {
        super.onPause()
        taskTabFragment?.onTabInvisible()
    }

    /**
     * Resume and a visible hint both map to onTabVisible, while pause and a hidden hint map to
     * onTabInvisible.
     */
    override fun onResume() {
        super.onResume()
        taskTabFragment?.onTabVisible()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        //清空保存的状态，不做恢复
        outState.clear();
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            taskTabFragment?.onTabVisible()
        } else {
            taskTabFragment?.onTabInvisible()
        }

    }
}

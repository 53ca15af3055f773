/*
 * Shows the watch history in a pull-to-refresh list. initView sets up the bars, the load-state
 * wrapper and the list, then asks the view model to load. Each result that arrives on
 * historyLiveData stops the refresh spinner, leaves the loading state and replaces the rows.
 */
package com.sellaro.iaashow.app.ui.activity.history

import android.os.Bundle

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import com.gyf.immersionbar.ImmersionBar

import com.common.app.ext.CustomViewExt
import com.sellaro.iaashow.app.base.BaseActivity1
import com.sellaro.iaashow.app.ui.adapter.VideoHistoryListAdapter
import com.sellaro.iaashow.app.util.StatusBarUtil
import com.ixneren.reader.util.EventTracker as TrackManager
import com.sellaro.iaashow.databinding.ActivityMoreHistoryListBinding
import com.sellaro.iaashow.viewmodel.request.RequestHistoryListViewModel
import com.gyf.immersionbar.BarHide
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.kingja.loadsir.core.LoadService

class MoreHistoryListActivity : BaseActivity1<RequestHistoryListViewModel, ActivityMoreHistoryListBinding>() {

    /**
     * Wraps swipeRefresh. It is lateinit and assigned in initView, so the observer and the retry
     * callback must not touch it before that assignment.
     */
    lateinit var loadsir: LoadService<Any>
    val videoListAdapter: VideoHistoryListAdapter by lazy {
        VideoHistoryListAdapter(arrayListOf(),2)
    }

    companion object {
        const val DEFAULT_ZERO = 0
    }

    override fun createObserver() {
        // Loads from the first call, a retry and a pull-to-refresh all land here.
        mViewModel.historyLiveData.observe(this, Observer {
            mViewBind.swipeRefresh.isRefreshing = false
            loadsir.showSuccess()
            videoListAdapter.setList(it.listData)
        })

    }

    override fun initView(savedInstanceState: Bundle?) {
        //设置页面全屏
        val immersionBar = ImmersionBar.with(this)
        immersionBar.hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
        immersionBar.barParams.fullScreen = false
        immersionBar.statusBarDarkFont(true, 0.2f)
        immersionBar.init()
        StatusBarUtil.setTitleBarPadding(this, mViewBind.titleBar)
        // The callback is the wrapper's retry action. It shows the loading state again and
        // reloads.
        loadsir = CustomViewExt.loadServiceInit(mViewBind.swipeRefresh) {
            CustomViewExt.showLoading(loadsir)
            mViewModel.loadHistory()
        }
        mViewBind.titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar) {
                super.onLeftClick(titleBar)
                finish()
            }
        })
        CustomViewExt.initRecyclerView(
            mViewBind.recyclerView,
            LinearLayoutManager(this),
            videoListAdapter
        )
        // Pulling reloads without the loading state; the observer ends the spinner.
        CustomViewExt.initRefreshLayout(mViewBind.swipeRefresh){
            mViewModel.loadHistory()
        }
        videoListAdapter.setOnItemClickListener { _, _, _ ->
        }
        // This is the first load. The list stays empty until historyLiveData emits.
        mViewModel.loadHistory()
        // Records a view event for this screen.
        TrackManager.getInstance()
            .track(
                "audio_book_history_view",
                "last_page",
                "\u7cbe\u9009"
            )

    }


}

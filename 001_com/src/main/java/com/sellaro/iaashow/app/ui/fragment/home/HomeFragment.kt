/*
 * Home screen fragment that shows a three-column grid of video items loaded through
 * RequestHomeViewModel. lazyLoadData shows the loading state and calls getData, which re-posts
 * itself every 200 ms until DPSdk reports a successful start and then fetches the first page.
 * Pull-to-refresh, the load-state retry and load-more all call fetchHomeData, with true for the
 * first page and false for the next page; results arrive through the observers registered in
 * createObserver. loadsir is assigned in initView, so lazyLoadData needs initView to have run
 * first.
 */
package com.sellaro.iaashow.app.ui.fragment.home

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager

import com.bytedance.sdk.dp.DPSdk
import com.sellaro.iaashow.R
import com.sellaro.iaashow.app.App
import com.sellaro.iaashow.app.base.BaseFragment1
import com.sellaro.iaashow.app.ext.initFloatBtn
import com.sellaro.iaashow.app.ext.initList
import com.sellaro.iaashow.app.ext.initRefresh
import com.sellaro.iaashow.app.ext.loadMore
import com.sellaro.iaashow.app.ext.loadServiceInit
import com.sellaro.iaashow.app.ext.showLoading
import com.sellaro.iaashow.app.getInstance
import com.sellaro.iaashow.app.ui.adapter.VideoListAdapter
import com.ixneren.reader.util.EventTracker
import com.sellaro.iaashow.databinding.FragmentHomeBinding
import com.sellaro.iaashow.viewmodel.request.RequestHomeViewModel
import com.kingja.loadsir.core.LoadService

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

import me.cread.jetpackmvvm.util.GhostFragment

/**
 * desc: home page
 */
class HomeFragment : BaseFragment1<RequestHomeViewModel, FragmentHomeBinding>() {

    companion object {
        /**
         * Position at which collectHistory inserts history items, so they appear at the top of the
         * grid.
         */
        const val DEFAULT_INDEX = 0
    }

    /**LoadsirService*/
    lateinit var loadsir: LoadService<Any>


    /**
     * Created on first access with an empty list; initView, the span lookup and collectHistory all
     * use this same instance.
     */
    val videoListAdapter: VideoListAdapter by lazy { VideoListAdapter(ArrayList()) }


    /* register observers for request results and data changes */
    override fun createObserver() {
        mViewModel.homeLiveData.observe(viewLifecycleOwner, HomeDataObserver(this))
        mViewModel.refreshLiveData.observe(viewLifecycleOwner, RefreshDataObserver(this))
        getInstance()
    }

    /**
     * Logs a position-view event only when invoked with 1; any other value does nothing.
     */
    object CreateObserverCallback : (Int) -> Unit {

        override fun invoke(it: Int) {
            if (it == 1) {
                EventTracker.getInstance().logPositionView("RecommendedPositonView", "", "", "", "\u7cbe\u9009-\u597d\u5267\u63a8\u8350", "3*2", "\u7cbe\u9009")
            }

        }
    }

    fun getData() {
        if (!DPSdk.isStartSuccess()) {
            // the SDK is not ready yet, try again shortly
            mViewBind.recyclerView.postDelayed(RetryGetDataRunnable(this), 200)
            return
        }
        // true requests the first page again, while loadMoreData passes false to request the next
        // page.
        lifecycleScope.launch { mViewModel.fetchHomeData(true) }

    }

    // load more data
    suspend fun loadMoreData() {
        mViewModel.fetchHomeData(false)

    }


    private suspend fun collectHistory() {
        mViewModel.getHistoryFlow().collect {
            videoListAdapter.run {
                // If the first item already has this header title, only position 1 is replaced in
                // place; otherwise the whole history list is inserted at index 0 and the grid
                // scrolls to the top so it is visible.
                if (this.data[0].title.equals("\u6700\u8fd1\u89c2\u770b")) {
                    // replace the entry after the recently watched header
                    val item = it.listData[1]
                    if (1 < data.size) {
                        data[1] = item
                        notifyItemChanged(1)
                    }
                } else {
                    addData(DEFAULT_INDEX, it.listData)
                    mViewBind.recyclerView.scrollToPosition(0)
                }
            }
        }
    }


    // init views and events
    override fun initView(savedInstanceState: Bundle?) {

        // The lambda is the retry action: it switches back to the loading state and refetches the
        // first page.
        loadsir = mViewBind.swipeRefresh.loadServiceInit {
            loadsir.showLoading()
            lifecycleScope.launch { mViewModel.fetchHomeData(true) }

        }
        mViewBind.placeholder.setBackgroundColor(getContext()?.getResources()?.getColor(R.color.theme_blue)!!)
        // The placeholder is sized to the system status bar height so that content starts below
        // the bar.
        val layoutP =mViewBind.placeholder.layoutParams
        val context = App.getContext()
        // compute the status bar height
        val resourceId: Int = context.getResources().getIdentifier("status_bar_height", "dimen", "android")
        layoutP.height = context.getResources().getDimensionPixelSize(resourceId)

        mViewBind.recyclerView.apply {

            /* 3-column grid; some item types take the whole row */
            val grideLayoutManger = GridLayoutManager(this@HomeFragment.context, 3)
            grideLayoutManger.spanSizeLookup = VideoGridManagerSpan(videoListAdapter)

            initList(grideLayoutManger, videoListAdapter)

            /* load-more footer and its listener */
            loadMore(HomeLoadMoreListener(this@HomeFragment))

            initFloatBtn(mViewBind.floatingButton)
        }


        mViewBind.swipeRefresh.initRefresh {
            lifecycleScope.launch {
                mViewModel.fetchHomeData(
                    isRefresh = true
                )
            }
        }

        videoListAdapter.setOnItemClickListener(
            VideoItemClickListener(this))



    }

    /**
     * Shows the loading state before the first fetch; this uses loadsir, which is assigned in
     * initView.
     */
    override fun lazyLoadData() {
        super.lazyLoadData()
        loadsir.showLoading()
        getData()
    }


    inner class ActivityResultCallback(
        private val fm: FragmentManager,
        private val ghostFragment: GhostFragment
    ) :
        (Intent?) -> Unit {

        override fun invoke(data: Intent?) {
            // History is collected in lifecycleScope, and the helper GhostFragment is removed;
            // commitAllowingStateLoss lets the removal go through even after the state has been
            // saved.
            lifecycleScope.launch { collectHistory() }
            fm.beginTransaction()
                .remove(ghostFragment)
                .commitAllowingStateLoss()
        }
    }


    class VideoGridManagerSpan(val adapter: VideoListAdapter) : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            // item types 1, 3 and 4 fill the whole row
            return when (adapter.getItemViewType(position)) {
                // With a span count of 3, a type-2 item takes one column, so three fit in a row;
                // types 1, 3 and 4 take all three columns, and any other type takes one.
                2 -> 1
                1, 3, 4 -> {
                    3
                }
                else -> 1
            }
        }
    }


}

package com.sellaro.iaashow.app.ui.fragment.home

import androidx.lifecycle.Observer
import com.sellaro.iaashow.data.model.bean.MyVideoBean
import core.mvvm.app.api.model.bean.ListDataState

/**
 * The history rows (the "最近观看" header and the strip) that come with every home fetch: they
 * replace the rows above the drama cards, and the page leaves its loading state.
 */
class HomeDataObserver(private val fragment: HomeFragment) : Observer<ListDataState<MyVideoBean>> {

    override fun onChanged(value: ListDataState<MyVideoBean>) {
        fragment.loadsir.showSuccess()
        val adapter = fragment.videoListAdapter
        val dramas = adapter.data.dropWhile { it.showType != 2 }
        val rows = ArrayList<MyVideoBean>(value.listData)
        rows.addAll(dramas)
        adapter.setList(rows)
        // A fetch that was not a refresh came from the load-more footer: end its loading state.
        fragment.mViewBind.recyclerView.loadMoreFinish(false, true)
    }
}

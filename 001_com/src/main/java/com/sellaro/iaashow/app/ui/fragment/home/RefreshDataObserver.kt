package com.sellaro.iaashow.app.ui.fragment.home

import androidx.lifecycle.Observer
import com.sellaro.iaashow.app.ext.toastOnUi
import com.sellaro.iaashow.data.model.bean.MyVideoBean
import core.mvvm.app.api.model.bean.ListDataState

/**
 * A page of dramas: after a refresh it replaces the drama cards below the history rows, a later
 * page is added after them. A failed request keeps the cards and shows the message.
 */
class RefreshDataObserver(private val fragment: HomeFragment) : Observer<ListDataState<MyVideoBean>> {

    override fun onChanged(value: ListDataState<MyVideoBean>) {
        fragment.mViewBind.swipeRefresh.isRefreshing = false
        fragment.loadsir.showSuccess()
        val recyclerView = fragment.mViewBind.recyclerView
        if (!value.isSuccess) {
            fragment.context?.toastOnUi(value.tips)
            recyclerView.loadMoreFinish(false, true)
            return
        }
        val adapter = fragment.videoListAdapter
        val rows = ArrayList<MyVideoBean>(
            if (value.refresh) adapter.data.takeWhile { it.showType != 2 } else adapter.data)
        rows.addAll(value.listData)
        adapter.setList(rows)
        recyclerView.loadMoreFinish(value.first, !value.end)
    }
}

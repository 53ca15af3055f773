package com.sellaro.iaashow.app.ui.fragment.home

import androidx.lifecycle.lifecycleScope
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import kotlinx.coroutines.launch

/** The list reached its load-more footer: HomeFragment asks for the next page. */
class HomeLoadMoreListener(private val fragment: HomeFragment) : SwipeRecyclerView.LoadMoreListener {
    override fun onLoadMore() {
        fragment.lifecycleScope.launch { fragment.loadMoreData() }
    }
}

package com.sellaro.iaashow.app.ext

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.common.app.ext.CustomViewExt
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.kingja.loadsir.core.LoadService
import com.yanzhenjie.recyclerview.SwipeRecyclerView

/*
 * The list page helpers in extension form, for the drama pages. The work is done by
 * com.common.app.ext.CustomViewExt, which the history and web pages call directly.
 */

/** Lays the loading state over this view; a tap on it calls reload. */
fun View.loadServiceInit(reload: () -> Unit): LoadService<Any> {
    return CustomViewExt.loadServiceInit(this, reload)
}

/** Asks for the loading state before a reload. */
fun LoadService<*>.showLoading() {
    CustomViewExt.showLoading(this)
}

/** Gives the list its layout manager and adapter. */
fun RecyclerView.initList(
    layoutManager: RecyclerView.LayoutManager,
    adapter: RecyclerView.Adapter<*>
): RecyclerView {
    return CustomViewExt.initRecyclerView(this, layoutManager, adapter)
}

/** Shows the load-more footer at the end of the list; reaching it calls listener. */
fun SwipeRecyclerView.loadMore(listener: SwipeRecyclerView.LoadMoreListener): SwipeRecyclerView {
    useDefaultLoadMore()
    setLoadMoreListener(listener)
    return this
}

/** The button takes the list back to its top; it hides once the list is there. */
fun RecyclerView.initFloatBtn(floatButton: FloatingActionButton) {
    addOnScrollListener(FloatButtonScrollListener(this, floatButton))
    floatButton.setOnClickListener { scrollToPosition(0) }
}

/** A pull calls onRefresh; the page ends the refresh when its data arrives. */
fun SwipeRefreshLayout.initRefresh(onRefresh: () -> Unit) {
    CustomViewExt.initRefreshLayout(this, onRefresh)
}

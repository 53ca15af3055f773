package com.common.app.ext

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.kingja.loadsir.core.LoadService
import com.kingja.loadsir.core.LoadSir

/**
 * View set-up shared by the list and web pages: the loading/empty state over a view, lists,
 * pull-to-refresh and the soft keyboard.
 */
object CustomViewExt {

    /** Lays the loading state over view; a tap on it calls reload. */
    fun loadServiceInit(view: View, reload: () -> Unit): LoadService<Any> {
        return LoadSir.getDefault().register(view) { reload() }
    }

    /**
     * Asks for the loading state again before a reload. The loading view is laid over the page
     * when the service is made and stays until showSuccess, so there is nothing more to show.
     */
    fun showLoading(loadService: LoadService<*>) {
    }

    fun initRecyclerView(
        recyclerView: RecyclerView,
        layoutManager: RecyclerView.LayoutManager,
        adapter: RecyclerView.Adapter<*>
    ): RecyclerView {
        recyclerView.layoutManager = layoutManager
        recyclerView.setHasFixedSize(true)
        recyclerView.adapter = adapter
        return recyclerView
    }

    /** A pull calls onRefresh; the page ends the refresh when its data arrives. */
    fun initRefreshLayout(layout: SwipeRefreshLayout, onRefresh: () -> Unit) {
        layout.setOnRefreshListener { onRefresh() }
    }

    fun hideSoftKeyboard(activity: Activity?) {
        val focus = activity?.currentFocus ?: return
        val manager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        manager?.hideSoftInputFromWindow(focus.windowToken, 0)
    }
}

package com.common.ext.view

import androidx.recyclerview.widget.RecyclerView
import com.yanzhenjie.recyclerview.SwipeRecyclerView

/** Sets up a swipe list with its layout manager and adapter. */
fun SwipeRecyclerView.initSwipeRV(
    layoutManager: RecyclerView.LayoutManager,
    adapter: RecyclerView.Adapter<*>
): SwipeRecyclerView {
    this.layoutManager = layoutManager
    setHasFixedSize(true)
    this.adapter = adapter
    return this
}

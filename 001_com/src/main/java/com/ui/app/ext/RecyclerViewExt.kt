package com.ui.app.ext

import androidx.recyclerview.widget.RecyclerView
import com.common.app.ext.CustomViewExt

/** Gives the list its layout manager and adapter (see CustomViewExt.initRecyclerView). */
fun RecyclerView.initRecycler(
    layoutManager: RecyclerView.LayoutManager,
    adapter: RecyclerView.Adapter<*>
): RecyclerView {
    return CustomViewExt.initRecyclerView(this, layoutManager, adapter)
}

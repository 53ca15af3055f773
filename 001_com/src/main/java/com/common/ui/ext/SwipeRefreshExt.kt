package com.common.ui.ext

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/** Pull-to-refresh of a page: a pull calls onRefresh, which ends the refresh when done. */
fun SwipeRefreshLayout.fitNotch(onRefresh: () -> Unit) {
    setOnRefreshListener { onRefresh() }
}

/*
 * Scroll listener that hides the floating button once the watched list reaches its top; it never
 * makes the button visible again.
 */
package com.sellaro.iaashow.app.ext

import android.annotation.SuppressLint
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton

class FloatButtonScrollListener(val recycler: RecyclerView, val floatButton: FloatingActionButton) :
    RecyclerView.OnScrollListener() {
    @SuppressLint("RestrictedApi")
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // A false canScrollVertically(-1) means the constructor's recycler cannot move any further
        // up.
        if (!recycler.canScrollVertically(-1)) {
            floatButton.visibility = View.INVISIBLE
        }
    }
}

/*
 * Renders each string as an item_test row and reports toggles of the row's switch through
 * clickAction. clickAction does nothing until a caller assigns it.
 */
package com.sellaro.iaashow.app.ui.adapter

import android.widget.Switch
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sellaro.iaashow.R

class TestAdapter(data: ArrayList<String>) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_test, data) {
    var clickAction: (adapterPosition: Int, type: String, isOpen: Boolean) -> Unit = { _, _, _ -> }
    override fun convert(holder: BaseViewHolder, item: String) {
        val sw = holder.getView<Switch>(R.id.tv_btn)
        // The listener is replaced on every bind, so a recycled switch reports its current row's
        // item. The position is read when the switch toggles, not when the row binds.
        sw.setOnCheckedChangeListener { _, isOpen ->
            clickAction(holder.adapterPosition, item, isOpen)
        }

    }
}

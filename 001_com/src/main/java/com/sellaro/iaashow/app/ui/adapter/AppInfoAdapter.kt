/*
 * Binds a list of InfoItem entries to item_info rows through BaseQuickAdapter. For each recycled
 * row, convert fills two text views from the item's value and type fields.
 */
package com.sellaro.iaashow.app.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sellaro.iaashow.R
import com.sellaro.iaashow.app.ui.activity.AppInfoActivity.InfoItem

class AppInfoAdapter(data: ArrayList<InfoItem>) :
    BaseQuickAdapter<InfoItem, BaseViewHolder>(R.layout.item_info, data) {
    override fun convert(holder: BaseViewHolder, item: InfoItem) {
        holder.setText(2131296720,item.value)
        holder.setText(R.id.tv_btn,item.type)
    }
}

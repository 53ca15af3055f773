/*
 * Shows watched dramas in one of two row layouts picked by type: fixed-width cards for 1, and
 * full-width rows for any other value. A drama whose title is the literal 更多 becomes a placeholder
 * tile with its content hidden. Every other drama shows its cover, title, watched episode and
 * episode count. Widths are written on each bind because recycled rows can move between the two
 * cases.
 */
package com.sellaro.iaashow.app.ui.adapter

import android.text.TextUtils
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bytedance.sdk.dp.DPDrama
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sellaro.iaashow.R
import me.cread.jetpackmvvm.ext.util.dp2px

class VideoHistoryListAdapter(data: ArrayList<DPDrama>, val type: Int = 1) :
    BaseQuickAdapter<DPDrama, BaseViewHolder>(
        if (type == 1) R.layout.item_video_history_1 else R.layout.item_video_history_2,
        data
    ) {
    override fun convert(holder: BaseViewHolder, item: DPDrama) {
        val cl_bg = holder.getView<ConstraintLayout>(R.id.cl_bg)
        val bgLp = cl_bg.layoutParams

        // An item with a null or empty title is not bound, so its row keeps what the previous bind
        // set.
        if (!TextUtils.isEmpty(item.title)) {
            if (item.title == "更多") {
                holder.setVisible(R.id.cl_content,false)
                holder.setVisible(R.id.cl_bg_gengduo,true)
                // With type 1 the placeholder is 58 dp wide, against 205 dp for normal cards.
                bgLp.width = if (type == 1) dp2px(context, 58) else ViewGroup.LayoutParams.MATCH_PARENT
            } else {
                val cl_content = holder.getView<ConstraintLayout>(R.id.cl_content)
                val contentLp = cl_content.layoutParams
                holder.setVisible(R.id.cl_content,true)
                holder.setVisible(R.id.cl_bg_gengduo,false)
                bgLp.width = if (type == 1) dp2px(context, 205) else ViewGroup.LayoutParams.MATCH_PARENT
                contentLp.width =  if (type == 1) dp2px(context, 205) else ViewGroup.LayoutParams.MATCH_PARENT
            }
            // Reassigning the params makes the view apply the changed width.
            cl_bg.layoutParams = bgLp
            val request = Glide.with(context).load(item.coverImage)
            request.transition(DrawableTransitionOptions.withCrossFade(500))
            request.into(holder.getView<ImageView>(R.id.iv_banner))

            holder.setText(R.id.tv_title, item.title)
            holder.setText(R.id.tv_seen, "观看到${item.index}集")
            // Status 0 appends 全 and any other status appends -连载中. For example, total 30 with
            // status 1 gives 30集-连载中.
            holder.setText(
                R.id.tv_index,
                "${item.total}集${if (item.status == 0) "全" else "-连载中"}"
            )
        }
    }
}

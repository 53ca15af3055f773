/*
 * Renders the episode list of one drama, each item an episode number drawn over the shared
 * coverImage. An episode is treated as locked when it is above mInitUnlockIndex and absent from
 * lockStatusList; locked episodes show iv_play. The episode equal to select gets a highlighted
 * tv_buy frame, a running Lottie animation and the tv_time label. select and mInitUnlockIndex are
 * mutable, so a caller can change them and rebind to update the rows.
 */
package com.sellaro.iaashow.app.ui.adapter

import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.airbnb.lottie.LottieAnimationView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sellaro.iaashow.R
import me.cread.jetpackmvvm.ext.util.loge

class VideoSerialListAdapter(
    data: MutableList<Int>, val tag: String,
    var mInitUnlockIndex: Int, val lockStatusList: MutableList<Int>,
    val coverImage: String, var select: Int = 1,
    var selectSerialNum: (select: Int, isRefresh: Int) -> Unit
) :
    BaseQuickAdapter<Int, BaseViewHolder>(R.layout.item_video_serial_list, data) {
    override fun convert(holder: BaseViewHolder, item: Int) {
        val request = Glide.with(context).load(coverImage)
        request.transition(DrawableTransitionOptions.withCrossFade(500))
        request.into(holder.getView<ImageView>(R.id.iv_banner))

        "tag ${tag} ---select ${select} item ${item}".loge()
        // For example, with mInitUnlockIndex 5 and lockStatusList [7], episode 6 takes this
        // branch, while 7 and 3 do not.
        if (item > mInitUnlockIndex && !lockStatusList.contains(item.toInt())) {
            holder.setVisible(R.id.iv_play, true)
            holder.setVisible(R.id.tv_buy, true)
            // Unselected locked episodes get a bordered background, while unselected unlocked ones
            // get a transparent color.
            holder.setBackgroundResource(
                R.id.tv_buy,
                if (item.toInt() == select) R.drawable.item_list_download else R.drawable.transparent_border_bg
            )
        } else {
            holder.setVisible(R.id.tv_buy, true)
            holder.setBackgroundResource(
                R.id.tv_buy,
                if (item == select) R.drawable.item_list_download else R.color.transparent
            )
            holder.setVisible(R.id.iv_play, false)
        }
        val lottie = holder.getView<LottieAnimationView>(R.id.lottie)
        // The animation is started or cancelled on every bind, so a recycled row does not keep
        // playing.
        if (item == select) {
            lottie.setVisibility(View.VISIBLE);
            lottie.playAnimation()
            holder.setVisible(R.id.tv_time, true)

        } else {
            lottie.setVisibility(View.GONE);
            lottie.cancelAnimation()
            holder.setVisible(R.id.tv_time, false)
        }
        // The episode number is shown as 第N集.
        holder.setText(R.id.tv_index, "第${item}集")
    }
}

/*
 * Builds a sectioned list from MyVideoBean entries, where showType picks one of three layouts: 1
 * is a section title, 2 is a drama card and 3 is a container holding a horizontal history strip.
 * ShowTypeDelegate reads showType for each position, and init registers only those three types.
 * Containers build a nested VideoHistoryListAdapter and route its clicks to this adapter's own
 * item click listener, so the outer listener receives both outer and inner clicks.
 */
package com.sellaro.iaashow.app.ui.adapter

import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate
import com.chad.library.adapter.base.BaseDelegateMultiAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.common.ext.view.initSwipeRV
import com.sellaro.iaashow.R
import com.sellaro.iaashow.data.model.bean.MyVideoBean
import com.yanzhenjie.recyclerview.SwipeRecyclerView

class VideoListAdapter(data: ArrayList<MyVideoBean>) :
    BaseDelegateMultiAdapter<MyVideoBean, BaseViewHolder>(data) {
    var clickAction: (adapterPosition: Int, type: String, isOpen: Boolean) -> Unit = { _, _, _ -> }

    /**
     * The delegate and its layouts are set up at construction, before any row is created.
     */
    init {
        var showTypeDelegate = ShowTypeDelegate()
        setMultiTypeDelegate(showTypeDelegate)
        // layout per show type
        showTypeDelegate.addItemType(2, R.layout.item_video_my)
        showTypeDelegate.addItemType(1, R.layout.item_video_my_title)
        showTypeDelegate.addItemType(3, R.layout.item_video_my_container)
    }

    override fun convert(holder: BaseViewHolder, item: MyVideoBean) {
        when (holder.itemViewType) {
            2 -> {
                val iv_banner = holder.getView<ImageView>(R.id.iv_banner)
                val request = Glide.with(context).load(item.dpDrama.coverImage)
                request.transition(DrawableTransitionOptions.withCrossFade(500))
                request.into(iv_banner)
                holder.setText(2131297889, item.dpDrama.title)
                // The 集全 suffix is added no matter what the drama's status is.
                holder.setText(R.id.tv_index, "${item.dpDrama.total}集全")
            }
            1 -> {
                var tv_title = holder.getView<TextView>(R.id.tv_title)
                tv_title.text = item.title
                val iv_delete = holder.getView<ImageView>(R.id.iv_delete)
                // The section titled with the literal 最近观看 gets the delete icon. Every other title
                // gets the edit icon.
                if (item.title.equals("最近观看")) {
                    iv_delete.setImageResource(R.drawable.ic_delete)
                } else {
                    iv_delete.setImageResource(R.drawable.ic_edit)
                }
            }
            3 -> {
                // A null or empty history leaves the container row unbound.
                item?.history?.run {
                    if (this.isNotEmpty()) {
                        // A new inner adapter is created each time this row binds.
                        val mAdapter = VideoHistoryListAdapter(item.history!!)
                        val rv_history = holder.getView<SwipeRecyclerView>(R.id.rv_history)
                        rv_history.initSwipeRV(LinearLayoutManager(context, RecyclerView.HORIZONTAL, false), mAdapter)
                        // Forwarded clicks pass the inner adapter, the strip view and the inner
                        // position. The outer listener can compare the adapter argument to tell a
                        // history click from a row click.
                        mAdapter.setOnItemClickListener { _, _, position ->
                            this@VideoListAdapter.getOnItemClickListener()?.onItemClick(mAdapter, rv_history, position)
                        }
                    }
                }
            }

        }
    }

    class ShowTypeDelegate : BaseMultiTypeDelegate<MyVideoBean>() {
        override fun getItemType(data: List<MyVideoBean>, position: Int): Int {
            // showType is force-unwrapped, so a null showType throws while the list lays out.
            return data[position].showType!!
        }

    }
}

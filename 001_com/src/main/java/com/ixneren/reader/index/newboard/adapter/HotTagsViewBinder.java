/*
 * Builds the hot text-tag board as a horizontal RecyclerView of TagsAdapter buttons. bindBoard
 * puts the new tag list in the adapter. It reuses the adapter and scroll listener when the holder
 * already has them, resets the holder's lastScrollPosition, which HotTagsScrollListener is given
 * the holder to use, and sets the more link. A tag tap logs a click with the board name, then
 * opens a client store link built from the tag's fields.
 */
package com.ixneren.reader.index.newboard.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixneren.reader.index.entity.BoardHotLabelInfo;
import com.ixneren.reader.index.newboard.info.NewBoardBaseInfo;
import com.ixneren.reader.util.EventTracker;
import com.ixneren.readerapi.utils.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

import deeplink.client.bridge.core.BoardItemHelper;

/**
 * Hot text-tag board: a horizontal list of tags; a tag opens its channel's store page, "more"
 * opens the classify home page. Sliding is logged by half screens.
 */
public class HotTagsViewBinder extends BaseBoardViewBinder {
    private static final String TYPE = "热门标签（文字标签）";

    public HotTagsViewBinder(Context context, int channel, String pageName) {
        super(context, channel, pageName);
    }

    @Override
    String getType() {
        return TYPE;
    }

    @Override
    boolean bindBoard(@NonNull ViewHolder holder, @NonNull NewBoardBaseInfo item) {
        List<BoardHotLabelInfo.LabelInfo> tags = listOf(item, BoardHotLabelInfo.LabelInfo.class);
        if (tags == null || tags.isEmpty()) {
            return false;
        }
        TagsAdapter adapter;
        // The layout manager and scroll listener are added only together with a new adapter.
        // Otherwise, addOnScrollListener on a reused holder would attach a second listener.
        if (holder.recyclerView.getAdapter() instanceof TagsAdapter) {
            adapter = (TagsAdapter) holder.recyclerView.getAdapter();
        } else {
            holder.recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            holder.recyclerView.addOnScrollListener(new HotTagsScrollListener(holder));
            adapter = new TagsAdapter();
            holder.recyclerView.setAdapter(adapter);
        }
        // Resets the slide position kept on the holder, so a value left by a previous board is not
        // carried into this one.
        holder.lastScrollPosition = 0;
        // boardName is read when a tag is tapped, so clicks always report the board of the latest
        // bind.
        adapter.boardName = item.getName();
        adapter.tags.clear();
        adapter.tags.addAll(tags);
        adapter.notifyDataSetChanged();
        showMore(holder, new HotTagsMoreClickListener(this, item));
        return true;
    }

    /**
     * One text button per tag.
     */
    class TagsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Filled in bindBoard and read by position in onBindViewHolder; its size is the item
         * count.
         */
        final List<BoardHotLabelInfo.LabelInfo> tags = new ArrayList<>();
        String boardName;

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView tagView = new TextView(mContext);
            tagView.setGravity(Gravity.CENTER);
            tagView.setTextSize(13);
            tagView.setPadding(DeviceUtils.dipToPx(14), DeviceUtils.dipToPx(6), DeviceUtils.dipToPx(14), DeviceUtils.dipToPx(6));
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.rightMargin = DeviceUtils.dipToPx(10);
            tagView.setLayoutParams(params);
            // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
            return new RecyclerView.ViewHolder(tagView) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            BoardHotLabelInfo.LabelInfo tag = tags.get(position);
            ((TextView) holder.itemView).setText("#  " + tag.getName());
            // The lambda captures this position's tag. A new listener is set on every bind, so a
            // recycled view never keeps an old tag.
            holder.itemView.setOnClickListener(v -> {
                EventTracker.getInstance().trackClick("boutique_button_click", tag.getName(), pageNamme, TYPE, boardName);
                BoardItemHelper.openUrl(mContext, "client://store_child?flid=" + tag.getPindaoId() + "&mChannelType=&pindaoId="
                        + tag.getId() + "&mBoardName=" + tag.getName() + "&from=" + "精选页" + "_" + pageNamme);
            });
        }

        @Override
        public int getItemCount() {
            return tags.size();
        }
    }
}

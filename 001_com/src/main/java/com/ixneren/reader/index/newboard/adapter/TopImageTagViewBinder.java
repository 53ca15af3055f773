/*
 * Shows one row of picture tags, each an icon over a name built in code, with a TopicTextSwitcher
 * fed by the board's adverts. onBindViewHolder rebuilds the row from the board's BoardTagInfo list
 * on every bind and hides the row when no tag was added. It gives the switcher an adapter only
 * when adverts exist, and hides the whole item when both parts are empty. Taps go to
 * TopImageTagClickListener for tags and to TopicAdvertClickListener for switcher lines; each
 * listener is given this binder.
 */
package com.ixneren.reader.index.newboard.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixneren.reader.index.entity.BoardTagInfo;
import com.ixneren.reader.index.newboard.info.NewBoardBaseInfo;
import com.ixneren.readerapi.utils.DeviceUtils;
import com.ixneren.topic.view.textswitcher.TopicAdvertAdapter;
import com.ixneren.topic.view.textswitcher.TopicTextSwitcher;
import com.common.util.image.GlideLoader;
import com.sellaro.iaashow.R;
import me.drakeet.multitype.ItemViewBinder;

import java.util.List;

/**
 * The picture tags at the top of the boutique page (one row, icon over name), with the topic
 * information bar under them. A tag or a line runs its action.
 */
public class TopImageTagViewBinder extends ItemViewBinder<NewBoardBaseInfo, TopImageTagViewBinder.ViewHolder> {
    /**
     * Context, channel and page name are kept for the tag views and click listeners; the
     * constructor always replaces the -1 default of mChannel.
     */
    Context mContext;
    int mChannel = -1;
    String pageNamme;

    public TopImageTagViewBinder(Context context, int channel, String pageName) {
        this.mContext = context;
        this.mChannel = channel;
        this.pageNamme = pageName;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final LinearLayout tagsLayout;
        final TopicTextSwitcher textSwitcher;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            tagsLayout = itemView.findViewById(R.id.ll_board_tags);
            textSwitcher = itemView.findViewById(R.id.topic_text_switcher);
        }
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.newboard_top_image_tag_item, parent, false));
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull NewBoardBaseInfo item) {
        // The row is rebuilt from scratch on each bind because holders are recycled between
        // boards; without this, tags from earlier boards would pile up.
        holder.tagsLayout.removeAllViews();
        List<BoardTagInfo> tags = BaseBoardViewBinder.listOf(item, BoardTagInfo.class);
        if (tags != null) {
            for (BoardTagInfo tagInfo : tags) {
                if (tagInfo == null) {
                    // Null tags are skipped rather than ending the loop, so later tags still show.
                    continue;
                }
                // Zero width with weight 1 shares the row evenly among the tags; with three tags,
                // each takes a third.
                holder.tagsLayout.addView(createTagView(tagInfo),
                    new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
        }
        holder.tagsLayout.setVisibility(holder.tagsLayout.getChildCount() == 0 ? View.GONE : View.VISIBLE);
        // An adapter is created only when adverts are non-null and non-empty; otherwise the
        // switcher is given null.
        holder.textSwitcher.setAdapter(item.getAdverts() == null || item.getAdverts().isEmpty() ? null
            : new TopicAdvertAdapter(item.getAdverts(), new TopicAdvertClickListener(this)));
        // The item hides only when there are no tags and the switcher is not visible, read as its
        // visibility stands after setAdapter above.
        holder.itemView.setVisibility(holder.tagsLayout.getChildCount() == 0
            && holder.textSwitcher.getVisibility() != View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    /**
     * Builds one tag column in code: a 40x40dp icon loaded by GlideLoader with a placeholder, then
     * a 12sp centered name 6dp below it. A null or empty name shows as empty text.
     */
    private View createTagView(BoardTagInfo tagInfo) {
        LinearLayout tagView = new LinearLayout(mContext);
        tagView.setOrientation(LinearLayout.VERTICAL);
        tagView.setGravity(Gravity.CENTER_HORIZONTAL);
        ImageView iconView = new ImageView(mContext);
        GlideLoader.forView(iconView).loadUrlWithPlaceholderAndError(tagInfo.getImgUrl(), R.drawable.default_book_bg_small);
        tagView.addView(iconView, new LinearLayout.LayoutParams(DeviceUtils.dipToPx(40), DeviceUtils.dipToPx(40)));
        TextView nameView = new TextView(mContext);
        nameView.setTextSize(12);
        nameView.setGravity(Gravity.CENTER);
        nameView.setText(TextUtils.isEmpty(tagInfo.getName()) ? "" : tagInfo.getName());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = DeviceUtils.dipToPx(6);
        tagView.addView(nameView, params);
        // Each tag view gets its own listener holding that tag, so a tap acts on the tag that was
        // tapped.
        tagView.setOnClickListener(new TopImageTagClickListener(this, tagInfo));
        return tagView;
    }
}

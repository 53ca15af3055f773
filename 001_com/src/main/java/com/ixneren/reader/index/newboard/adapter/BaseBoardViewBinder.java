package com.ixneren.reader.index.newboard.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.reader.index.entity.BoardBookInfo;
import com.ixneren.reader.index.newboard.info.NewBoardBaseInfo;
import com.ixneren.reader.index.newboard.view.SegmentView;
import com.ixneren.reader.util.EventTracker;
import com.sellaro.iaashow.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import me.drakeet.multitype.ItemViewBinder;

import java.util.List;

/**
 * What the list-style boards of the boutique page share: the context, channel and page name their
 * listeners read, one item layout (title, "more", tab strip, segment switch, book list) and the
 * book-click tracking. A board without data, or with an empty book list, is hidden.
 */
abstract class BaseBoardViewBinder extends ItemViewBinder<NewBoardBaseInfo, BaseBoardViewBinder.ViewHolder> {
    Context mContext;
    int mChannel = -1;
    String pageNamme;

    BaseBoardViewBinder(Context context, int channel, String pageName) {
        this.mContext = context;
        this.mChannel = channel;
        this.pageNamme = pageName;
    }

    /**
     * The style label sent with every event of this board.
     */
    abstract String getType();

    /**
     * Fills the board; returns false when it has nothing to show.
     */
    abstract boolean bindBoard(@NonNull ViewHolder holder, @NonNull NewBoardBaseInfo item);

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView moreView;
        HorizontalScrollView tabScrollView;
        LinearLayout tabLayout;
        SegmentView segmentView;
        RecyclerView recyclerView;
        LinearLayout boardLayout;
        /**
         * The half-screen scroll bucket last logged by the horizontal tag list.
         */
        int lastScrollPosition;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_board_title);
            moreView = itemView.findViewById(R.id.tv_board_more);
            tabScrollView = itemView.findViewById(R.id.hsv_board_tabs);
            tabLayout = itemView.findViewById(R.id.ll_board_tabs);
            segmentView = itemView.findViewById(R.id.segment_board);
            recyclerView = itemView.findViewById(R.id.recycler_view);
            boardLayout = itemView.findViewById(R.id.newboard_layout);
        }
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.newboard_board_list_item, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull NewBoardBaseInfo item) {
        if (item.getData() == null) {
            holder.itemView.setVisibility(View.GONE);
            return;
        }
        holder.itemView.setVisibility(View.VISIBLE);
        holder.titleView.setVisibility(item.isShowTitle() || TextUtils.isEmpty(item.getName()) ? View.GONE : View.VISIBLE);
        holder.titleView.setText(TextUtils.isEmpty(item.getName()) ? "" : item.getName());
        holder.moreView.setVisibility(View.GONE);
        holder.moreView.setOnClickListener(null);
        if (!bindBoard(holder, item)) {
            holder.itemView.setVisibility(View.GONE);
            return;
        }
        //榜单view曝光
        EventTracker.getInstance().trackExposure("RecommendedPositonView", item.getId() + "", item.getName(),
                new String[]{getType(), pageNamme});
    }

    /**
     * The board's items as the binder's item type (Gson reads the untyped data as maps), or null
     * when its data is not a list.
     */
    static <T> List<T> listOf(NewBoardBaseInfo item, Class<T> type) {
        if (!(item.getData() instanceof List)) {
            return null;
        }
        Gson gson = new Gson();
        return gson.fromJson(gson.toJsonTree(item.getData()), TypeToken.getParameterized(List.class, type).getType());
    }

    /**
     * Shows the "more" button with the given click.
     */
    static void showMore(ViewHolder holder, View.OnClickListener listener) {
        holder.moreView.setVisibility(View.VISIBLE);
        holder.moreView.setOnClickListener(listener);
    }

    /**
     * Logs a book click of this board. Tracking never breaks the click.
     */
    final void sendSensAction(BoardBookInfo bookInfo) {
        try {
            ShelfBook shelfBook = new ShelfBook();
            shelfBook.setBookName(bookInfo.getName());
            shelfBook.setBookId(bookInfo.getBookId());
            shelfBook.setAuthorName(bookInfo.getAuthor());
            shelfBook.setStatus(bookInfo.getStatus());
            EventTracker.getInstance().trackBookEvent(shelfBook, "boutiquePlateClick", new String[]{bookInfo
                .getBoardName(), getType(), "", pageNamme});
            EventTracker.getInstance().trackBookEvent(shelfBook, "RecommendedPositonClick", bookInfo.getBoardName(), bookInfo
                .getBoardId() + "", getType(), "", pageNamme, "toDetails");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

package com.ixneren.reader.index.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixneren.reader.index.entity.BoardInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The boards of a channel's board page (flag: 0 boutique, 1 boy, 2 girl, 3 publishing, 4 new,
 * 5 complete), one row per board, followed by a "loading more" footer while the next page loads.
 * A click on a board goes to the listener.
 */
public class BoardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_BOARD = 0;
    private static final int TYPE_FOOTER = 1;

    /**
     * Told which board was clicked.
     */
    public interface OnItemClickListener {
        void onItemClick(BoardInfo item);
    }

    private final Context context;
    private final OnItemClickListener listener;
    private final int flag;
    private final String pageId;
    private final List<BoardInfo> boards = new ArrayList<>();
    private boolean loadingMore;
    private boolean paused;

    public BoardAdapter(Context context, OnItemClickListener listener, int flag, String pageId) {
        this.context = context;
        this.listener = listener;
        this.flag = flag;
        this.pageId = pageId;
    }

    /**
     * More can be loaded when there are boards and no page is loading yet.
     */
    public boolean canPullLoadMore() {
        return !loadingMore && !boards.isEmpty();
    }

    /**
     * The board the next page continues from, or null when there is none.
     */
    public BoardInfo getLastBoard() {
        return boards.isEmpty() ? null : boards.get(boards.size() - 1);
    }

    /**
     * Shows the footer while the next page loads.
     */
    public void showPullLoadingMore() {
        if (!loadingMore) {
            loadingMore = true;
            notifyItemInserted(boards.size());
        }
    }

    /**
     * The first page of boards, replacing those shown.
     */
    public void setBoards(List<BoardInfo> list) {
        boards.clear();
        addBoards(list);
    }

    /**
     * A further page of boards; ends the footer's loading.
     */
    public void addBoards(List<BoardInfo> list) {
        if (list != null) {
            boards.addAll(list);
        }
        loadingMore = false;
        notifyDataSetChanged();
    }

    public void onPause() {
        paused = true;
    }

    public void onResume() {
        paused = false;
    }

    public void destroy() {
        boards.clear();
        loadingMore = false;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return boards.size() + (loadingMore ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position < boards.size() ? TYPE_BOARD : TYPE_FOOTER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(context);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView view = (TextView) holder.itemView;
        if (getItemViewType(position) == TYPE_FOOTER) {
            view.setText("加载中...");
            view.setOnClickListener(null);
            return;
        }
        final BoardInfo board = boards.get(position);
        view.setText(board.getName());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(board);
                }
            }
        });
    }
}

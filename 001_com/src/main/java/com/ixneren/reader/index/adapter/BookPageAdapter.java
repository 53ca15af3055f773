package com.ixneren.reader.index.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixneren.readerapi.utils.DeviceUtils;
import com.sellaro.iaashow.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A ranking's books page by page (item_board_book_vertical_layout rows), with a footer row that
 * shows the paging state. Subclasses fill a row from their book type.
 */
public abstract class BookPageAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_BOOK = 0;
    private static final int TYPE_FOOTER = 1;
    private static final int STATE_IDLE = 0;
    private static final int STATE_LOADING = 1;
    private static final int STATE_FAIL = 2;
    private static final int STATE_NO_MORE = 3;

    protected final List<T> books = new ArrayList<>();
    private final int sideDp;
    private int footerState = STATE_IDLE;

    /** sideDp: the padding around a book row. */
    protected BookPageAdapter(int sideDp) {
        this.sideDp = sideDp;
    }

    /** Fills a book row. */
    protected abstract void bindBook(View itemView, T book, int position);

    /** The list starts again: no books, the footer idle. */
    protected void reset() {
        books.clear();
        footerState = STATE_IDLE;
    }

    /** A further page of books; ends the footer's loading. */
    protected void append(List<? extends T> list) {
        if (list != null) {
            books.addAll(list);
        }
        if (footerState == STATE_LOADING) {
            footerState = STATE_IDLE;
        }
        notifyDataSetChanged();
    }

    /** No page is loading and the last one has not been reached (a failed one may be tried again). */
    protected boolean footerAllowsMore() {
        return footerState != STATE_LOADING && footerState != STATE_NO_MORE;
    }

    public void showPullLoadingMore() {
        setFooterState(STATE_LOADING);
    }

    public void setPullLoadingFail() {
        setFooterState(STATE_FAIL);
    }

    public void setNoMore() {
        setFooterState(STATE_NO_MORE);
    }

    private void setFooterState(int state) {
        footerState = state;
        if (!books.isEmpty()) {
            notifyItemChanged(books.size());
        }
    }

    @Override
    public int getItemCount() {
        return books.isEmpty() ? 0 : books.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position < books.size() ? TYPE_BOOK : TYPE_FOOTER;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if (viewType == TYPE_BOOK) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_board_book_vertical_layout, parent, false);
            int side = DeviceUtils.dip2px(sideDp);
            view.setPadding(side, side, side, 0);
        } else {
            TextView footer = new TextView(parent.getContext());
            footer.setGravity(Gravity.CENTER);
            int pad = DeviceUtils.dip2px(12);
            footer.setPadding(pad, pad, pad, pad);
            footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            view = footer;
        }
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_FOOTER) {
            ((TextView) holder.itemView).setText(footerState == STATE_LOADING ? "正在加载..."
                    : footerState == STATE_FAIL ? "加载失败，上滑重试" : footerState == STATE_NO_MORE ? "没有更多了" : "");
            return;
        }
        bindBook(holder.itemView, books.get(position), position);
    }
}

/*
 * Binds the audiobook board. The first BoardRealListenInfo is inflated as a row into boardLayout
 * with a listen button. The rest go to a four-column grid backed by
 * NewBoardRealListenBooksAdapter. The row and its button both send taps to
 * ListenSingleBookClickListener for the same book. sendSensAction logs such clicks with toPlayer
 * as the target.
 */
package com.ixneren.reader.index.newboard.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.reader.index.entity.BoardRealListenInfo;
import com.ixneren.reader.index.newboard.info.NewBoardBaseInfo;
import com.ixneren.reader.util.EventTracker;
import com.common.util.image.GlideLoader;
import com.sellaro.iaashow.R;

import java.util.List;

/**
 * Audiobook board ("真人听书竖版全图"): the first audiobook as a full row with a "listen" button,
 * the others as a cover grid. A tap opens the player.
 */
public class ListenVeritalSingleBookViewBinder extends BaseBoardViewBinder {
    private static final String TYPE = "真人听书竖版全图";

    public ListenVeritalSingleBookViewBinder(Context context, int channel, String pageName) {
        super(context, channel, pageName);
    }

    @Override
    String getType() {
        return TYPE;
    }

    @Override
    boolean bindBoard(@NonNull ViewHolder holder, @NonNull NewBoardBaseInfo item) {
        List<BoardRealListenInfo> books = listOf(item, BoardRealListenInfo.class);
        // boardLayout is cleared before the checks, so a failed bind on a reused holder leaves no
        // old row behind.
        holder.boardLayout.removeAllViews();
        // A null first book fails the whole board, even when later books are present.
        if (books == null || books.isEmpty() || books.get(0) == null) {
            return false;
        }
        BoardRealListenInfo first = books.get(0);
        View row = LayoutInflater.from(mContext).inflate(R.layout.item_board_book_vertical_layout, holder.boardLayout, false);
        GlideLoader.forView((ImageView) row.findViewById(R.id.book_image))
            .loadUrlWithPlaceholderAndError(first.getCover(), R.drawable.default_book_bg_small);
        ((TextView) row.findViewById(R.id.tv_book_name)).setText(TextUtils.isEmpty(first.getBookName()) ? "" : first.getBookName());
        ((TextView) row.findViewById(R.id.tv_book_intro)).setText(TextUtils.isEmpty(first.getSummary()) ? "" : first.getSummary());
        TextView listenView = row.findViewById(R.id.tv_to_read);
        listenView.setText("立即收听");
        // The button and the row each get their own listener object, both bound to the first book.
        listenView.setOnClickListener(new ListenSingleBookClickListener(this, first));
        row.setOnClickListener(new ListenSingleBookClickListener(this, first));
        holder.boardLayout.addView(row);
        NewBoardRealListenBooksAdapter adapter;
        // The grid layout is set only with a new adapter, so a reused holder keeps its existing
        // grid.
        if (holder.recyclerView.getAdapter() instanceof NewBoardRealListenBooksAdapter) {
            adapter = (NewBoardRealListenBooksAdapter) holder.recyclerView.getAdapter();
        } else {
            holder.recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
            adapter = new NewBoardRealListenBooksAdapter(mContext, mChannel, pageNamme);
            holder.recyclerView.setAdapter(adapter);
        }
        // subList(1, size) leaves out the book already shown as the row, so a one-book list gives
        // an empty grid. setPosts copies the items, so the sublist view is not kept.
        adapter.setPosts(books.subList(1, books.size()));
        adapter.setSecondName(item.getName());
        adapter.notifyDataSetChanged();
        return true;
    }

    /**
     * Logs an audiobook click of this board. Tracking never breaks the click.
     */
    final void sendSensAction(BoardRealListenInfo info) {
        try {
            ShelfBook shelfBook = new ShelfBook();
            shelfBook.setBookName(info.getBookName());
            shelfBook.setBookId(info.getBookId());
            shelfBook.setAuthorName(info.getAuthor());
            // This differs from the adapters' trackBook: secondName is sent empty and no
            // boutiquePlateClick event is logged.
            EventTracker.getInstance().trackBookEvent(shelfBook, "RecommendedPositonClick", info.getBoardName(),
                info.getBoardId() + "", TYPE, "", pageNamme, "toPlayer");
        } catch (Exception e) {
            // A failure while logging is printed and swallowed, so the caller's click goes on.
            e.printStackTrace();
        }
    }
}

/*
 * Fills a two-column grid of ranked books from posts. Each book's place in the list goes into the
 * slot that holds popularity in the shared cover layout. Clicks go to
 * NewBoardStyle2BookClickListener, and sendSensAction hands the book's fields to trackBook.
 */
package com.ixneren.reader.index.newboard.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixneren.reader.index.entity.BoardBookInfo;
import com.common.util.image.GlideLoader;
import com.sellaro.iaashow.R;

/**
 * Two-column ranked list of a rank board: cover, name and place ("1", "2", ...) in the selected
 * rank. A tap opens the book detail. tag names the binder that owns it (for logs).
 */
public class NewBoardBooksStyle2Adapter extends BoardBooksAdapter<BoardBookInfo> {
    /**
     * Set by the binder that creates the adapter; CategoryRankViewBinder passes its own class
     * name.
     */
    final String tag;

    public NewBoardBooksStyle2Adapter(Context context, int channel, String pageName, String type, String tag) {
        super(context, channel, pageName, type);
        this.tag = tag;
    }

    @NonNull
    @Override
    public BookHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BookHolder(LayoutInflater.from(mContext).inflate(R.layout.newboard_through_book_verital_book_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BookHolder holder, int position) {
        BoardBookInfo info = posts.get(position);
        ImageView coverView = holder.itemView.findViewById(R.id.book_image);
        TextView nameView = holder.itemView.findViewById(R.id.tv_book_name);
        // The view that shows popularity in NewBoardBooksAdapter shows the place here.
        TextView rankView = holder.itemView.findViewById(R.id.tv_renqi);
        GlideLoader.forView(coverView).loadUrlWithPlaceholderAndError(info.getCover(), R.drawable.default_book_bg_small);
        nameView.setText(TextUtils.isEmpty(info.getName()) ? "" : info.getName());
        // Place comes from the position, not from the book: position 0 shows 1 and position 5
        // shows 6. The order of the list given to setPosts is therefore the ranking.
        rankView.setText(String.valueOf(position + 1));
        // A new listener per bind keeps a recycled view pointed at its current book.
        holder.itemView.setOnClickListener(new NewBoardStyle2BookClickListener(this, info));
    }

    final void sendSensAction(BoardBookInfo info) {
        trackBook(info.getBookId(), info.getName(), info.getAuthor(), info.getStatus(), info.getBoardName(), info.getBoardId());
    }
}

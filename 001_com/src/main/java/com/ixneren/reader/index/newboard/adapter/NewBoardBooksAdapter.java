/*
 * Shows BoardBookInfo items as covers with name and popularity, using the posts list and tracking
 * kept in BoardBooksAdapter. Each bound view gets a NewBoardBookClickListener for its book.
 * sendSensAction passes the book's fields to trackBook, which logs both click events with this
 * adapter's TYPE and secondName.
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
 * Cover grid of a board (2*3, 2*4): cover, name and popularity. A tap opens the book detail.
 */
public class NewBoardBooksAdapter extends BoardBooksAdapter<BoardBookInfo> {

    public NewBoardBooksAdapter(Context context, int channel, String pageName, String type) {
        super(context, channel, pageName, type);
    }

    @NonNull
    @Override
    public BookHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BookHolder(LayoutInflater.from(mContext).inflate(R.layout.newboard_through_book_verital_book_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BookHolder holder, int position) {
        // posts holds the copy made by setPosts. getItemCount returns its size, so position stays
        // within it.
        BoardBookInfo info = posts.get(position);
        ImageView coverView = holder.itemView.findViewById(R.id.book_image);
        TextView nameView = holder.itemView.findViewById(R.id.tv_book_name);
        TextView popularityView = holder.itemView.findViewById(R.id.tv_renqi);
        GlideLoader.forView(coverView).loadUrlWithPlaceholderAndError(info.getCover(), R.drawable.default_book_bg_small);
        // A null or empty name becomes an empty string, which also clears text left on a recycled
        // view.
        nameView.setText(TextUtils.isEmpty(info.getName()) ? "" : info.getName());
        popularityView.setText(TextUtils.isEmpty(info.getPopularity()) ? "" : info.getPopularity());
        // A new listener on each bind ties the view to the book now at this position.
        holder.itemView.setOnClickListener(new NewBoardBookClickListener(this, info));
    }

    final void sendSensAction(BoardBookInfo info) {
        // The book's own board name and id go to the tracking alongside the adapter's TYPE.
        trackBook(info.getBookId(), info.getName(), info.getAuthor(), info.getStatus(), info.getBoardName(), info.getBoardId());
    }
}

/*
 * Fills a cover grid with BoardRealListenInfo items from posts, showing each name and author, and
 * sends taps to NewBoardRealListenBookClickListener. Its TYPE is fixed to 真人听书 whichever board
 * holds it. sendSensAction calls trackBook with an empty status.
 */
package com.ixneren.reader.index.newboard.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixneren.reader.index.entity.BoardRealListenInfo;
import com.common.util.image.GlideLoader;
import com.sellaro.iaashow.R;

/**
 * Cover grid of audiobooks ("真人听书"). A tap opens the player.
 */
public class NewBoardRealListenBooksAdapter extends BoardBooksAdapter<BoardRealListenInfo> {

    public NewBoardRealListenBooksAdapter(Context context, int channel, String pageName) {
        // With TYPE fixed here, grid clicks inside the 真人听书竖版全图 board are tracked under 真人听书,
        // while that board's own row logs 真人听书竖版全图.
        super(context, channel, pageName, "真人听书");
    }

    @NonNull
    @Override
    public BookHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BookHolder(LayoutInflater.from(mContext).inflate(R.layout.newboard_through_book_verital_book_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BookHolder holder, int position) {
        BoardRealListenInfo info = posts.get(position);
        ImageView coverView = holder.itemView.findViewById(R.id.book_image);
        TextView nameView = holder.itemView.findViewById(R.id.tv_book_name);
        // The slot that shows popularity in the shared cover layout shows the author here.
        TextView authorView = holder.itemView.findViewById(R.id.tv_renqi);
        GlideLoader.forView(coverView).loadUrlWithPlaceholderAndError(info.getCover(), R.drawable.default_book_bg_small);
        nameView.setText(TextUtils.isEmpty(info.getBookName()) ? "" : info.getBookName());
        authorView.setText(TextUtils.isEmpty(info.getAuthor()) ? "" : info.getAuthor());
        // A new listener per bind keeps a recycled cover pointed at its current audiobook.
        holder.itemView.setOnClickListener(new NewBoardRealListenBookClickListener(this, info));
    }

    final void sendSensAction(BoardRealListenInfo info) {
        // Audiobook items give no status, so an empty string is passed.
        trackBook(info.getBookId(), info.getBookName(), info.getAuthor(), "", info.getBoardName(), info.getBoardId());
    }
}

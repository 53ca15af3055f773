/*
 * Fills vertical rows of BoardBookInfo from posts, and each row has two click targets. The row
 * uses NewBoardStyle3BookClickListener and the read button uses NewBoardStyle3ReadClickListener.
 * setSecondNames only forwards to setSecondName, so the tab name reaches every trackBook call made
 * through sendSensAction.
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
 * Vertical book rows of a board: cover, name, grade, summary and a "read now" button. A tap on
 * the row opens the book detail; the button opens the reader.
 */
public class NewBoardBooksStyle3Adapter extends BoardBooksAdapter<BoardBookInfo> {

    public NewBoardBooksStyle3Adapter(Context context, int channel, String pageName, String type) {
        super(context, channel, pageName, type);
    }

    /**
     * The tab the books belong to.
     */
    public void setSecondNames(String secondName) {
        // A null name is stored as an empty string by setSecondName.
        setSecondName(secondName);
    }

    @NonNull
    @Override
    public BookHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // This is the same row layout used for the first book of the 1+3 and audiobook boards.
        return new BookHolder(LayoutInflater.from(mContext).inflate(R.layout.item_board_book_vertical_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BookHolder holder, int position) {
        BoardBookInfo info = posts.get(position);
        ImageView coverView = holder.itemView.findViewById(R.id.book_image);
        TextView nameView = holder.itemView.findViewById(R.id.tv_book_name);
        TextView gradeView = holder.itemView.findViewById(R.id.tv_grade);
        TextView introView = holder.itemView.findViewById(R.id.tv_book_intro);
        TextView readView = holder.itemView.findViewById(R.id.tv_to_read);
        GlideLoader.forView(coverView).loadUrlWithPlaceholderAndError(info.getCover(), R.drawable.default_book_bg_small);
        nameView.setText(TextUtils.isEmpty(info.getName()) ? "" : info.getName());
        // A missing grade or summary is shown as empty, which also clears text from a recycled
        // row.
        gradeView.setText(TextUtils.isEmpty(info.getGrade()) ? "" : info.getGrade());
        introView.setText(TextUtils.isEmpty(info.getSummary()) ? "" : info.getSummary());
        // The button and the row each get a new listener on every bind, so both act on the book
        // now at this position.
        readView.setOnClickListener(new NewBoardStyle3ReadClickListener(this, info));
        holder.itemView.setOnClickListener(new NewBoardStyle3BookClickListener(this, info));
    }

    final void sendSensAction(BoardBookInfo info) {
        // The book's board name and id come from the book itself; TYPE and secondName come from
        // the adapter.
        trackBook(info.getBookId(), info.getName(), info.getAuthor(), info.getStatus(), info.getBoardName(), info.getBoardId());
    }
}

/*
 * Lays out a board as a vertical stack of inflated rows, one per book, each showing cover, name,
 * grade and summary and carrying a tap listener for that book. bindBoard clears the holder's
 * boardLayout first and inflates a row per book until the list ends or a null entry appears. It
 * returns whether any row was added.
 */
package com.ixneren.reader.index.newboard.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixneren.reader.index.entity.BoardBookInfo;
import com.ixneren.reader.index.newboard.info.NewBoardBaseInfo;
import com.ixneren.readerapi.utils.DeviceUtils;
import com.common.util.image.GlideLoader;
import com.sellaro.iaashow.R;

import java.util.List;

/**
 * Full-width vertical board: one row per book (cover, name, grade, summary); a tap opens the book
 * detail.
 */
public class ThroughVeritalSingleBookViewBinder extends BaseBoardViewBinder {
    private static final String TYPE = "通栏竖版全图";

    public ThroughVeritalSingleBookViewBinder(Context context, int channel, String pageName) {
        super(context, channel, pageName);
    }

    @Override
    String getType() {
        return TYPE;
    }

    @Override
    boolean bindBoard(@NonNull ViewHolder holder, @NonNull NewBoardBaseInfo item) {
        List<BoardBookInfo> books = listOf(item, BoardBookInfo.class);
        // Cleared before the null check, so a recycled holder never keeps the previous board's
        // rows, even when this board has no list.
        holder.boardLayout.removeAllViews();
        if (books == null) {
            return false;
        }
        LayoutInflater inflater = LayoutInflater.from(mContext);
        for (BoardBookInfo bookInfo : books) {
            // A null entry ends the loop, so later books in the list get no row.
            if (bookInfo == null) {
                break;
            }
            // The parent supplies layout parameters, but false leaves the row unattached; addView
            // below attaches it with its own params.
            View row = inflater.inflate(R.layout.item_board_book_vertical_layout, holder.boardLayout, false);
            GlideLoader.forView((ImageView) row.findViewById(R.id.book_image))
                .loadUrlWithPlaceholderAndError(bookInfo.getCover(), R.drawable.default_book_bg_small);
            ((TextView) row.findViewById(R.id.tv_book_name)).setText(TextUtils.isEmpty(bookInfo.getName()) ? "" : bookInfo.getName());
            ((TextView) row.findViewById(R.id.tv_grade)).setText(TextUtils.isEmpty(bookInfo.getGrade()) ? "" : bookInfo.getGrade());
            ((TextView) row.findViewById(R.id.tv_book_intro)).setText(TextUtils.isEmpty(bookInfo.getSummary()) ? "" : bookInfo.getSummary());
            // This style has no read-now button, so the row's button is hidden on every bind.
            row.findViewById(R.id.tv_to_read).setVisibility(View.GONE);
            row.setOnClickListener(new VerticalSingleBookClickListener(this, bookInfo));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
            // A 20dp gap goes under each row, including the last.
            params.bottomMargin = DeviceUtils.dipToPx(20);
            holder.boardLayout.addView(row, params);
        }
        // An empty list, or one whose first entry is null, yields no rows and so returns false.
        return holder.boardLayout.getChildCount() > 0;
    }
}

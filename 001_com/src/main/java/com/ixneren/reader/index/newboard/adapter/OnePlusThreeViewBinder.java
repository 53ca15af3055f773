/*
 * Builds the 1+3 board by hand in the holder's boardLayout, without a recycler. It adds a full row
 * for the first book, then a horizontal strip of up to three covers that share the width equally.
 * Clicks and the more link go through bindRead, bookListener and bindMore, which bindBoard calls
 * while building. A subclass can therefore change the click targets or add a more link without
 * rebuilding the layout.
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
 * 1+3 board: the first book as a row with a "read now" button, then three covers. The full-width
 * form extends it through the three hooks below.
 */
public class OnePlusThreeViewBinder extends BaseBoardViewBinder {
    private static final String TYPE = "榜单1+3";

    public OnePlusThreeViewBinder(Context context, int channel, String pageName) {
        super(context, channel, pageName);
    }

    @Override
    String getType() {
        return TYPE;
    }

    @Override
    boolean bindBoard(@NonNull ViewHolder holder, @NonNull NewBoardBaseInfo item) {
        List<BoardBookInfo> books = listOf(item, BoardBookInfo.class);
        // Cleared before the checks, so a rebind or a failed bind never keeps views from an
        // earlier board.
        holder.boardLayout.removeAllViews();
        // A null first book fails the board even if other books are present.
        if (books == null || books.isEmpty() || books.get(0) == null) {
            return false;
        }
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // the first book as a full row
        BoardBookInfo first = books.get(0);
        View row = inflater.inflate(R.layout.item_board_book_vertical_layout, holder.boardLayout, false);
        GlideLoader.forView((ImageView) row.findViewById(R.id.book_image))
            .loadUrlWithPlaceholderAndError(first.getCover(), R.drawable.default_book_bg_small);
        ((TextView) row.findViewById(R.id.tv_book_name)).setText(TextUtils.isEmpty(first.getName()) ? "" : first.getName());
        ((TextView) row.findViewById(R.id.tv_grade)).setText(TextUtils.isEmpty(first.getGrade()) ? "" : first.getGrade());
        ((TextView) row.findViewById(R.id.tv_book_intro)).setText(TextUtils.isEmpty(first.getSummary()) ? "" : first.getSummary());
        TextView readView = row.findViewById(R.id.tv_to_read);
        // The read button goes through bindRead, and the row and every cover take their listener
        // from bookListener, so overriding those changes all clicks.
        bindRead(readView, first);
        row.setOnClickListener(bookListener(first));
        holder.boardLayout.addView(row);
        // then up to three covers in a row
        LinearLayout covers = new LinearLayout(mContext);
        covers.setOrientation(LinearLayout.HORIZONTAL);
        // index runs from 1 to 3 and stops earlier at the end of the list. Six books give covers
        // for indices 1, 2 and 3; two books give only index 1.
        for (int index = 1; index < books.size() && index <= 3; index++) {
            BoardBookInfo bookInfo = books.get(index);
            // A null book ends the strip instead of being skipped, so books after it are not
            // shown.
            if (bookInfo == null) {
                break;
            }
            View cover = inflater.inflate(R.layout.newboard_through_book_verital_book_item, covers, false);
            GlideLoader.forView((ImageView) cover.findViewById(R.id.book_image))
                .loadUrlWithPlaceholderAndError(bookInfo.getCover(), R.drawable.default_book_bg_small);
            ((TextView) cover.findViewById(R.id.tv_book_name)).setText(TextUtils.isEmpty(bookInfo.getName()) ? "" : bookInfo.getName());
            ((TextView) cover.findViewById(R.id.tv_renqi)).setText(TextUtils.isEmpty(bookInfo.getPopularity()) ? "" : bookInfo.getPopularity());
            cover.setOnClickListener(bookListener(bookInfo));
            // Zero width with weight 1 splits the strip equally, so one, two or three covers fill
            // the full width between them.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            // Only covers after the first get a left gap, so there is no margin at the strip's
            // start.
            if (index > 1) {
                params.leftMargin = DeviceUtils.dipToPx(14);
            }
            covers.addView(cover, params);
        }
        // The strip is added only when it holds a cover, so a one-book board gets no empty gap
        // from the top margin.
        if (covers.getChildCount() > 0) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
            params.topMargin = DeviceUtils.dipToPx(15);
            holder.boardLayout.addView(covers, params);
        }
        // Called last, after the row and the covers are in boardLayout.
        bindMore(holder, item);
        return true;
    }

    /** The first row's "read now" button. */
    void bindRead(TextView readView, BoardBookInfo first) {
        // Each call makes a new listener bound to the given book.
        readView.setOnClickListener(new OnePlusThreeReadClickListener(this, first));
    }

    View.OnClickListener bookListener(BoardBookInfo info) {
        // The default click for the row and every cover; bindBoard asks for a new one for each
        // book.
        return new OnePlusThreeBookClickListener2(this, info);
    }

    /** This form has no "more" link. */
    void bindMore(ViewHolder holder, NewBoardBaseInfo item) {
    }
}

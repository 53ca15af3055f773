/*
 * Holds the rows of a comment list and draws each one as a card built in code. The top line has
 * the nickname with the thumb-up icon and count on the right, then comes the comment text, then
 * the time. setRows replaces the rows or appends to them. getView recycles cards through
 * ViewHolder and fills them from the Row. For every bind it attaches a new CommentThumbUpListener
 * to both the icon and the count, so a recycled card does not keep its former comment's listener.
 * The book fields and mUserId are package-visible and not read in this class.
 */
package com.ixneren.reader.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixneren.dbservice.entity.comment.CommentBean;
import com.ixneren.readerapi.common.CommentConstants;
import com.sellaro.iaashow.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a book's comment list: who wrote it, when, the text, and a thumb-up toggle with its
 * count (CommentThumbUpListener). Rows are built in code.
 */
class BookCommentAdapter extends BaseAdapter {

    /**
     * One comment and the texts shown for it.
     */
    static class Row {
        /**
         * Supplies the thumb-up status and count; the three strings arrive already formatted by
         * whoever builds the Row.
         */
        final CommentBean bean;
        final String nickName;
        final String time;
        final String content;

        Row(CommentBean bean, String nickName, String time, String content) {
            this.bean = bean;
            this.nickName = nickName;
            this.time = time;
            this.content = content;
        }
    }

    final Context mContext;
    final String bookId;
    final String bookName;
    final String bookAuthor;
    String mUserId = "";
    private final List<Row> rows = new ArrayList<>();

    BookCommentAdapter(Context context, String bookId, String bookName, String bookAuthor) {
        this.mContext = context;
        this.bookId = bookId;
        this.bookName = bookName;
        this.bookAuthor = bookAuthor;
    }

    /**
     * With append false the list is replaced, for example on a first load. With append true the
     * rows go after the existing ones. newRows must not be null, since addAll throws on null. The
     * list then redraws.
     */
    void setRows(List<Row> newRows, boolean append) {
        if (!append) {
            rows.clear();
        }
        rows.addAll(newRows);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Row getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids are not stable once setRows replaces the rows.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new card stores its holder in the view tag; a recycled card gets its holder back from
        // that tag instead of being rebuilt.
        if (convertView == null) {
            holder = new ViewHolder(this);
            convertView = holder.root;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Row row = getItem(position);
        holder.nameText.setText(row.nickName);
        holder.timeText.setText(row.time);
        holder.contentText.setText(row.content);
        // Only the THUMBUP status counts as liked; any other value shows the empty icon and the
        // grey count.
        boolean liked = row.bean.getThumbUpStatus() == CommentConstants.THUMBUP_STATUS.THUMBUP.value;
        holder.thumbImage.setImageResource(liked ? R.drawable.icon_thumbup1x : R.drawable.icon_no_thumbup1x);
        holder.countText.setTextColor(mContext.getResources().getColor(liked ? R.color.icon_thumbup_FF9B00 : com.example.kwad.R.color.gray_999));
        // A negative count is clamped, so -1 shows as "0".
        holder.countText.setText(String.valueOf(Math.max(row.bean.getThumbUpCount(), 0)));
        // One listener per bind, tied to this holder and this comment's bean, serves both the icon
        // and the count.
        CommentThumbUpListener thumbUpListener = new CommentThumbUpListener(holder, row.bean);
        holder.thumbImage.setOnClickListener(thumbUpListener);
        holder.countText.setOnClickListener(thumbUpListener);
        return convertView;
    }

    static class ViewHolder {
        final BookCommentAdapter adapter;
        final LinearLayout root;
        final TextView nameText;
        final TextView timeText;
        final TextView contentText;
        final ImageView thumbImage;
        final TextView countText;

        ViewHolder(BookCommentAdapter adapter) {
            this.adapter = adapter;
            Context context = adapter.mContext;
            // The 14 dp padding is converted to pixels by display density, so at density 2 it is
            // 28 px on every side.
            int pad = dp(context, 14);
            root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setPadding(pad, pad, pad, pad);

            LinearLayout header = new LinearLayout(context);
            header.setOrientation(LinearLayout.HORIZONTAL);
            header.setGravity(Gravity.CENTER_VERTICAL);
            nameText = new TextView(context);
            nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            nameText.setTextColor(Color.parseColor("#666666"));
            // Zero width with weight 1 gives the name all the leftover width, which pushes the
            // icon and the count to the right edge.
            header.addView(nameText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            thumbImage = new ImageView(context);
            header.addView(thumbImage, new LinearLayout.LayoutParams(dp(context, 20), dp(context, 20)));
            countText = new TextView(context);
            countText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            countText.setPadding(dp(context, 4), 0, 0, 0);
            header.addView(countText);
            root.addView(header);

            contentText = new TextView(context);
            contentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            contentText.setTextColor(Color.parseColor("#333333"));
            contentText.setPadding(0, dp(context, 8), 0, dp(context, 6));
            root.addView(contentText);

            timeText = new TextView(context);
            timeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            timeText.setTextColor(Color.parseColor("#999999"));
            root.addView(timeText);
        }

        private static int dp(Context context, int value) {
            // applyDimension returns a float and the cast truncates it: 14 dp at density 2.625 is
            // 36.75, which gives 36 px.
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
        }
    }
}

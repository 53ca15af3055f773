/*
 * Binds a ranked book list for one board page. Each row shows a cover, a 1-based rank number, the
 * title, an attribute line and a tag icon. The first three ranks get distinct colours and tag
 * icons. `setData` swaps in a new list and redraws every row.
 */
package com.ixneren.reader.search;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixneren.reader.index.entity.BookBoardInfo;
import com.common.util.image.GlideLoader;
import com.sellaro.iaashow.R;

import java.util.List;

public class SearchBookBoardAdapter extends RecyclerView.Adapter<SearchBookBoardAdapter.BookViewHolder> {

    private Context mContext;
    private LayoutInflater mForm;
    private List<BookBoardInfo> mDataList;

    public SearchBookBoardAdapter(Context context, List<BookBoardInfo> dataList) {
        mContext = context;
        mDataList = dataList;
        mForm = LayoutInflater.from(mContext);
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, so an adapter built with null data shows no rows.
        return mDataList == null ? 0 : mDataList.size();
    }

    /**
     * Replaces the list reference rather than copying it, then refreshes all rows.
     */
    public void setData(List<BookBoardInfo> data) {
        mDataList = data;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull BookViewHolder holder, int position) {
        BookBoardInfo boardInfo = mDataList.get(position);
        holder.bind(boardInfo, position);
    }

    @NonNull
    @Override
    public SearchBookBoardAdapter.BookViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = mForm.inflate(R.layout.item_search_book_board_layout,
                parent, false);
        return new BookViewHolder(itemView, mContext);
    }

    class BookViewHolder extends RecyclerView.ViewHolder {

        private ImageView coverView;
        private TextView rankView;
        private TextView nameView;
        private TextView attrView;
        private ImageView tagView;
        Context context;

        public BookViewHolder(@NonNull View itemView, Context context) {
            super(itemView);
            this.context = context;
            rankView = itemView.findViewById(R.id.tv_search_book_board_rank);
            coverView = itemView.findViewById(R.id.iv_search_book_board_cover);
            nameView = itemView.findViewById(R.id.tv_search_book_board_name);
            attrView = itemView.findViewById(R.id.tv_search_book_board_attr);
            tagView = itemView.findViewById(R.id.iv_search_book_board_tag);
        }

        /**
         * `index` is the adapter position, so the rank shown follows list order rather than any
         * field of the book.
         */
        public void bind(BookBoardInfo bookBoardInfo, int index) {
            GlideLoader.forView(coverView)
                    .loadRoundedWithPlaceholder(bookBoardInfo.getCover(),
                            R.drawable.default_book_bg_small, 0);
            nameView.setText(bookBoardInfo.getBookName());
            attrView.setText(buildAttrText(bookBoardInfo));
            setRankText(context, rankView, index);
            setTagIcon(tagView, index);
            itemView.setOnClickListener(new BookClickListener(this, bookBoardInfo));
        }

        /**
         * Builds "category·status·popularity", joined with a middle dot. A popularity containing a
         * decimal point is treated as a count in ten-thousands: "12.5" becomes "12.5万人气", while
         * "800" becomes "800人气". `getPopularity()` must not be null.
         */
        private String buildAttrText(BookBoardInfo boardInfo) {
            StringBuffer sb = new StringBuffer();
            sb.append(boardInfo.getCategoryName());
            sb.append("·");
            sb.append(boardInfo.getBookStatus());
            sb.append("·");
            if (boardInfo.getPopularity().contains(".")) {
                sb.append(boardInfo.getPopularity());
                sb.append("万人气");
            } else {
                sb.append(boardInfo.getPopularity());
                sb.append("人气");
            }
            return sb.toString();
        }

        private void setRankText(Context context, TextView textView, int position) {
            // Position 0 is shown as rank "1".
            textView.setText(String.valueOf(position + 1));
            int color;
            switch (position) {
                case 0:
                    color = context.getResources().getColor(R.color.color_FF5253);
                    break;
                case 1:
                    color = context.getResources().getColor(R.color.color_F77325);
                    break;
                case 2:
                    color = context.getResources().getColor(R.color.color_FAB43B);
                    break;
                default:
                    color = context.getResources().getColor(R.color.color_999999);
                    break;
            }
            textView.setTextColor(color);
        }


        private void setTagIcon(ImageView imageView, int position) {
            // Visibility is reset first because held views are reused, and a row previously bound
            // at rank 4 or later would otherwise keep its tag hidden.
            imageView.setVisibility(View.VISIBLE);
            if (position == 0) {
                imageView.setImageResource(R.mipmap.ic_search_boom);
            } else if (position == 1) {
                imageView.setImageResource(R.mipmap.ic_search_hot);
            } else if (position == 2) {
                imageView.setImageResource(R.mipmap.ic_search_hot);
            } else {
                // Rows from rank 4 onward show no tag and free its layout space.
                imageView.setVisibility(View.GONE);
            }
        }
    }
}

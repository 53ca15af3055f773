package com.ixneren.reader.index.adapter;

/**
 * The ranking names on the left of the rankings page.
 */
public class BookRankingsLeftAdapter {

    /**
     * Told which ranking was clicked.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}

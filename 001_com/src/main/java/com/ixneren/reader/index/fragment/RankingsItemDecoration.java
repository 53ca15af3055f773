/*
 * Spaces the items of the rankings book list by adapter view type. Dimensions are read from the
 * activity's resources on first use and cached in fields that use -1 as the not-yet-loaded marker.
 * Type 1 items get a top gap and one narrowed side gap. Type 2 items get the stacks-left top gap
 * when they open the list and the classify-top gap otherwise. Other types get no top gap.
 */
package com.ixneren.reader.index.fragment;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sellaro.iaashow.R;

class RankingsItemDecoration extends RecyclerView.ItemDecoration {
    final RankingsFragment rankingsFragment;
    /**
     * -1 marks a dimension that has not been read yet; the fields are filled lazily in
     * getItemOffsets because the activity's resources are needed.
     */
    private int classifyTop = -1;
    private int stacksLeft = -1;
    private int stacksLeftInner = -1;
    private int stacksRight = -1;

    RankingsItemDecoration(RankingsFragment rankingsFragment) {
        this.rankingsFragment = rankingsFragment;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (this.stacksLeft == -1) {
            this.stacksLeft = this.rankingsFragment.getActivity().getResources().getDimensionPixelSize(R.dimen.book_stacks_left);
        }
        if (this.classifyTop == -1) {
            this.classifyTop = this.rankingsFragment.getActivity().getResources().getDimensionPixelSize(R.dimen.book_stacks_classify_top);
        }
        if (this.stacksLeftInner == -1) {
            this.stacksLeftInner = this.rankingsFragment.getActivity().getResources().getDimensionPixelSize(R.dimen.book_stacks_left);
        }
        if (this.stacksRight == -1) {
            this.stacksRight = this.rankingsFragment.getActivity().getResources().getDimensionPixelSize(R.dimen.book_stacks_right);
        }
        int position = parent.getChildAdapterPosition(view);
        int viewType = this.rankingsFragment.bookAdapter.getItemViewType(position);
        if (viewType == 1) {
            outRect.top = this.stacksLeft;
        } else if (viewType == 2) {
            // A type 2 item counts as opening the list at position 0, or at position 1 when
            // position 0 is also type 2. Example: types 2, 2, 2 at positions 0 to 2 get top gaps
            // stacksLeft, stacksLeft and classifyTop.
            if (position == 0) {
                outRect.top = this.stacksLeft;
            } else if (position == 1 && this.rankingsFragment.bookAdapter.getItemViewType(0) == 2) {
                outRect.top = this.stacksLeft;
            } else {
                outRect.top = this.classifyTop;
            }
        } else {
            outRect.top = 0;
        }
        // Every item has zero bottom gap and starts with the default side gaps, which the type 1
        // branch then narrows on one side.
        outRect.bottom = 0;
        outRect.right = this.stacksRight;
        outRect.left = this.stacksLeftInner;
        // items of type 1 sit two per row; narrow the inner gap between them
        if (viewType == 1) {
            // Example: type 1 items at positions 4 and 5 form a pair, with 4 getting the narrow
            // right gap and 5 the narrow left gap. The parity check assumes pairs begin at even
            // positions.
            if (position % 2 == 0) {
                // This dimension is read from resources on each call rather than cached.
                outRect.right = this.rankingsFragment.getActivity().getResources().getDimensionPixelSize(R.dimen.board_tag_padding_top_bottom);
            } else {
                outRect.left = this.rankingsFragment.getActivity().getResources().getDimensionPixelSize(R.dimen.board_tag_padding_top_bottom);
            }
        } else {
            outRect.right = this.stacksRight;
            outRect.left = this.stacksLeftInner;
        }
    }
}

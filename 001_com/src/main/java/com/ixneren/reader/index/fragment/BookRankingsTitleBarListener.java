/*
 * Title-bar handler for the rankings screen: tab clicks are ignored and the left button finishes
 * the hosting activity.
 */
package com.ixneren.reader.index.fragment;

import com.ixneren.reader.ui.view.widget.TitleBarView;

class BookRankingsTitleBarListener extends TitleBarView.TitleBarListener {
    final BookRankingsFragment bookRankingsFragment;

    BookRankingsTitleBarListener(BookRankingsFragment bookRankingsFragment) {
        this.bookRankingsFragment = bookRankingsFragment;
    }

    @Override
    public void onTabClick(int position) {
    }

    @Override
    public void onLeftClick() {
        // Finishing the activity closes the whole rankings screen, not just this fragment.
        this.bookRankingsFragment.getActivity().finish();
    }
}

package com.ixneren.reader.search;

import android.view.View;

/**
 * A tap on a board tab shows its page (which highlights the tab through the page listener).
 */
class TabClickListener implements View.OnClickListener {
    final SearchBoardLayout layout;
    final int position;

    TabClickListener(SearchBoardLayout layout, int position) {
        this.layout = layout;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (layout.boardPager.getCurrentItem() == position) {
            layout.highlightTab(position);
        } else {
            layout.boardPager.setCurrentItem(position);
        }
    }
}

/*
 * Opens SearchActivity from the boutique page and logs the tap under the current tab title.
 */
package com.ixneren.reader.index.fragment;

import android.content.Intent;
import android.view.View;

import com.ixneren.reader.search.SearchActivity;
import com.ixneren.reader.util.EventTracker;

/**
 * The search icon of the boutique page: opens the search page.
 */
class SearchClickListener implements View.OnClickListener {
    final CompetitiveAllFragment fragment;

    SearchClickListener(CompetitiveAllFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // A fragment that is no longer attached has no activity to start from, so the tap is
        // ignored.
        if (fragment.getActivity() == null) {
            return;
        }
        // The fragment's strTitle is passed as the event's third value.
        EventTracker.getInstance().trackEvent("boutique_button_click", "搜索", fragment.strTitle);
        Intent intent = new Intent(fragment.getActivity(), SearchActivity.class);
        // Tells the search page which page it was opened from.
        intent.putExtra(SearchActivity.EXTRA_LAST_PAGE, "精选页");
        fragment.startActivity(intent);
    }
}

/*
 * Listens to the search bar on the add-book screen. Typing stores the text on the activity and
 * switches views. An empty query brings back the shelf list and tips, or an empty-shelf state when
 * the list adapter has no items, while a non-empty query hides them. Submitting resets paging to
 * the first page, shows loading and starts the search.
 */
package com.ixneren.topic;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ixneren.reader.ui.view.EmptyView;
import com.ixneren.reader.ui.view.widget.SearchInputListener;
import com.sellaro.iaashow.R;

class SearchBarListener implements SearchInputListener {
            final TopicAddBookActivity activity;
            final TextView searchTextView;

            SearchBarListener(TopicAddBookActivity activity, TextView searchTextView) {
                this.activity = activity;
                this.searchTextView = searchTextView;
            }

            @Override
            public void onSearch(String key) {
                activity.mTitleInputView.setInputActive(false);
                // Paging is reset to page 1 so each new query starts from the first page instead
                // of continuing the previous search's paging.
                activity.pageNo = 1;
                activity.showLoading();
                activity.doSeach(key);
            }

            @Override
            public void onSearchTextChanged(String key) {
                activity.serachContet = key;
                activity.mTitleInputView.setInputActive(true);
                if (TextUtils.isEmpty(key)) {
                    searchTextView.setTextColor(activity.getResources().getColor(R.color.color_999999));
                    activity.searchRecyclView.setVisibility(View.GONE);
                    activity.recyclerView.setVisibility(View.VISIBLE);
                    activity.tvTips.setVisibility(View.VISIBLE);
                    // The shelf list was made visible above; this check decides the final state,
                    // hiding the list again in favour of the empty view when there are no rows.
                    if (activity.recyclerDelegateAdapter.getItemCount() <= 0) {
                        activity.mEmptyView.setVisibility(View.VISIBLE);
                        activity.recyclerView.setVisibility(View.GONE);
                        activity.mEmptyView.showState(EmptyView.EmptyViewType.NO_DATA,
                                R.drawable.no_data_icon, "书架还没有图书哦！", "");
                    } else {
                        activity.recyclerView.setVisibility(View.VISIBLE);
                        activity.mEmptyView.setVisibility(View.GONE);
                    }
                } else {
                    activity.tvTips.setVisibility(View.GONE);
                    // The search result list is not made visible here; only the shelf list and
                    // tips are hidden.
                    activity.recyclerView.setVisibility(View.GONE);
                    searchTextView.setTextColor(activity.getResources().getColor(R.color.c33333));
                }
            }
        };

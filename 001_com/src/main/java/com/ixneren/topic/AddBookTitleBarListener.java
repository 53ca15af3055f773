/*
 * Title bar listener for the add-book screen: the back button closes the activity and menu clicks
 * are ignored.
 */
package com.ixneren.topic;

import com.ixneren.reader.ui.view.widget.TitleBarView;

class AddBookTitleBarListener extends TitleBarView.TitleBarListener {
        final TopicAddBookActivity activity;

        AddBookTitleBarListener(TopicAddBookActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onBackClick() {
            activity.finish();
        }

        @Override
        public void onMenuClick(int id) {
        }
    }

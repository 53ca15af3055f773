/*
 * Title bar listener for the reply detail screen: the back button closes the activity and menu
 * clicks are ignored.
 */
package com.ixneren.topic;

import com.ixneren.reader.ui.view.widget.TitleBarView;

class ReplyDetailTitleBarListener extends TitleBarView.TitleBarListener {
        final TopicReplyDetailActivity activity;

        ReplyDetailTitleBarListener(TopicReplyDetailActivity activity) {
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

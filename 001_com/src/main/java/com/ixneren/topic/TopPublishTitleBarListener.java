/*
 * Connects the publish screen's title bar to its activity: the right button posts the reply
 * whatever type value it passes, and back finishes the activity.
 */
package com.ixneren.topic;

import com.ixneren.reader.ui.view.widget.TitleBarView;

class TopPublishTitleBarListener extends TitleBarView.TitleBarListener
{

    final TopPublishActivity activity;

     TopPublishTitleBarListener(TopPublishActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onRightClick(int type)
    {
        activity.postReply();
    }

    @Override
    public void onBackClick()
    {
        activity.finish();
    }
}

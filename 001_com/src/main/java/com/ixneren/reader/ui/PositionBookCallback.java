package com.ixneren.reader.ui;

import android.text.TextUtils;
import android.view.View;

import com.cysanor.base.okutil.model.Response;
import com.cysanor.freebook.common.JsonCallback;
import com.ixneren.topic.view.textswitcher.TopicAdvert;
import com.ixneren.topic.view.textswitcher.TopicAdvertAdapter;

import deeplink.client.bridge.core.BoardItemHelper;

/**
 * The information bar of the book-end page: the placement's lines scroll in the topic switcher
 * between the two dividers; a tap runs the line's action. With no lines the bar and its dividers
 * stay hidden.
 */
class PositionBookCallback extends JsonCallback<BookEndActivity.TopicItem> {
    final BookEndActivity activity;

    PositionBookCallback(BookEndActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Response<BookEndActivity.TopicItem> response) {
        if (activity.isFinishing()) {
            return;
        }
        BookEndActivity.TopicItem item = response.body();
        boolean show = item != null && item.getCode() != null && item.getCode() == 0
                && item.getData() != null && !item.getData().isEmpty();
        activity.topDivider.setVisibility(show ? View.VISIBLE : View.GONE);
        activity.divider.setVisibility(show ? View.VISIBLE : View.GONE);
        activity.topicSwitcher.setAdapter(show ? new TopicAdvertAdapter(item.getData(), new TopicAdvertAdapter.OnAdvertClickListener() {
            @Override
            public void onAdvertClicked(TopicAdvert advert) {
                if (!TextUtils.isEmpty(advert.getValue())) {
                    BoardItemHelper.handleAction(activity, advert.getValue(), "完结页-信息条");
                }
            }
        }) : null);
    }
}

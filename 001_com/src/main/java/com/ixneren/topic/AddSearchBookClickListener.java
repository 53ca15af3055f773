/*
 * Handles a tap on the add button of a search-result row on the add-book screen. A book already in
 * the shared addBookTopicList is refused with a toast, and so is any book once that list holds 8
 * ids. Otherwise the listener disables the button, records the id, and posts a BookAddedEvent with
 * a CommentBooksBean copied from the search item. Every exit path calls trackViewOnClick, so the
 * analytics click is logged once per tap.
 */
package com.ixneren.topic;

import android.view.View;
import android.widget.TextView;

import com.ixneren.dbservice.entity.comment.CommentBooksBean;
import com.ixneren.reader.search.SearchBookItem;
import com.ixneren.reader.ui.util.ToastHelper;
import com.ixneren.readerapi.EventBus.EventBusManager;
import com.ixneren.topic.event.BookAddedEvent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class AddSearchBookClickListener implements View.OnClickListener {
                final TopicAddBookActivity.SearchBookCommentListItem listItem;
                final SearchBookItem item;
                final TextView view;

                AddSearchBookClickListener(TopicAddBookActivity.SearchBookCommentListItem listItem, SearchBookItem item, TextView view) {
                    this.listItem = listItem;
                    this.item = item;
                    this.view = view;
                }

                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // The duplicate check runs before the cap, so an already-added book gets the
                    // already-added message even when 8 books are listed.
                    if (listItem.addBookTopicList.contains(item.getBookId())) {
                        ToastHelper.showShort("已添加");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    // With 8 ids listed, for example after eight adds, the ninth tap is refused
                    // and nothing is posted.
                    if (listItem.addBookTopicList.size() >= 8){
                        ToastHelper.showShort("最多只能添加8本书");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    // The id is recorded before the event is posted, so a later tap on another row
                    // showing the same book hits the duplicate check.
                    view.setEnabled(false);
                    listItem.addBookTopicList.add(item.getBookId());
                    CommentBooksBean commentBooksBean = new CommentBooksBean();
                    commentBooksBean.setBookId(item.getBookId());
                    commentBooksBean.setCover(item.getCover());
                    commentBooksBean.setBookName(item.getName());
                    commentBooksBean.setAuthor(item.getAuthor());
                    commentBooksBean.setCategory(item.getCategoryName());
                    commentBooksBean.setStatus(item.getStatus());
                    EventBusManager.getInstance().post(new BookAddedEvent(commentBooksBean));
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }

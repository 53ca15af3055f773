/*
 * Runs the same add flow as the search-row listener, but for a row built from a ShelfBook on the
 * add-book screen: a duplicate check, the 8-book cap, then it disables the button, records the id
 * and posts a BookAddedEvent. The bean takes the shelf book's image, name, author name and status,
 * and no category is copied from the shelf book.
 */
package com.ixneren.topic;

import android.view.View;
import android.widget.TextView;

import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.dbservice.entity.comment.CommentBooksBean;
import com.ixneren.reader.ui.util.ToastHelper;
import com.ixneren.readerapi.EventBus.EventBusManager;
import com.ixneren.topic.event.BookAddedEvent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class AddShelfBookClickListener implements View.OnClickListener {
                final TopicAddBookActivity.BookCommentListItem item;
                final ShelfBook book;
                final TextView view;

                AddShelfBookClickListener(TopicAddBookActivity.BookCommentListItem item, ShelfBook book, TextView view) {
                    this.item = item;
                    this.book = book;
                    this.view = view;
                }

                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // This check runs before the cap, so re-adding a listed book is reported as
                    // already added rather than as over the limit.
                    if (item.addBookTopicList.contains(book.getBookId())) {
                        ToastHelper.showShort("已添加");
                        // Each early return logs the analytics click itself, because the call at
                        // the end of the method is not reached.
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    if (item.addBookTopicList.size() >= 8){
                        ToastHelper.showShort("最多只能添加8本书");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    // Disabling the button blocks repeat taps on this row.
                    view.setEnabled(false);
                    item.addBookTopicList.add(book.getBookId());
                    CommentBooksBean commentBooksBean = new CommentBooksBean();
                    commentBooksBean.setBookId(book.getBookId());
                    commentBooksBean.setCover(book.getBookImg());
                    commentBooksBean.setBookName(book.getBookName());
                    commentBooksBean.setAuthor(book.getAuthorName());
                    commentBooksBean.setStatus(book.getStatus());
                    EventBusManager.getInstance().post(new BookAddedEvent(commentBooksBean));
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }

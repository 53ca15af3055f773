package com.ixneren.readerapi.comment;

import android.content.Context;
import android.content.Intent;

/**
 * The book review page of the book end page: the comment page for a book comment, opened with
 * the review's topic key and the book's name and author.
 */
public class BookCommentPublishActivity extends PostChapterCommentActivity {

    /**
     * pack is the coin task pack the review earns; parentId, replyName and replyContent name the
     * comment answered ("" for a new review), and a reply is posted under parentId; position is the
     * list position it came from.
     */
    public static Intent createIntent(Context context, String bookId, int pack, int commentType, int sortType,
                                      int funType, String topicKey, String parentId, String replyName,
                                      String replyContent, String bookName, String author, String from, int position) {
        Intent intent = newIntent(context, bookId, -1, commentType, sortType, funType, topicKey, bookName, author, from);
        intent.setClass(context, BookCommentPublishActivity.class);
        intent.putExtra(EXTRA_PACK, pack);
        intent.putExtra(EXTRA_PARENT_ID, parentId);
        return intent;
    }

    @Override
    public String getPageId() {
        return "BookCommentPublishActivity";
    }
}

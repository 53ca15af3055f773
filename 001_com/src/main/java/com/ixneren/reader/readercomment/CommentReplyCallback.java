package com.ixneren.reader.readercomment;

import com.ixneren.dbservice.entity.comment.CommentBean;
import com.ixneren.dbservice.entity.comment.CommentItem;
import com.ixneren.reader.ui.comment.delegate.items.LoadMoreDelegate;
import com.ixneren.reader.util.CommentCache;
import com.ixneren.reader.util.CommentItemParser;
import com.cysanor.base.okutil.callback.StringCallback;
import com.cysanor.base.okutil.model.Response;

import java.util.List;

/**
 * A further page of replies of the detail sheet: appended to the list, and the cache updated.
 */
class CommentReplyCallback extends StringCallback {
    final ChapterDetailCommentDialog dialog;

    CommentReplyCallback(ChapterDetailCommentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(Response<String> response) {
        CommentItem item = CommentItemParser.parse(response.body());
        List<CommentBean> data = item == null ? null : item.getData();
        if (data != null) {
            dialog.comments.addAll(data);
        }
        dialog.page++;
        boolean hasMore = data != null && data.size() >= dialog.pageSize;
        CommentCache.getInstance().saveCache(dialog.cacheKey, dialog.comments,
                item == null ? dialog.comments.size() : item.getCount(), dialog.page, dialog.sortType, hasMore);
        CommentListCallback.show(dialog, hasMore);
    }

    @Override
    public void onError(Response<String> response) {
        super.onError(response);
        dialog.footerItem.setStatus(LoadMoreDelegate.STATUS_ERROR);
    }
}

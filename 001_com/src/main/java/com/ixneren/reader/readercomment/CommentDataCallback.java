package com.ixneren.reader.readercomment;

import com.ixneren.dbservice.entity.comment.CommentBean;
import com.ixneren.dbservice.entity.comment.CommentCacheBean;
import com.ixneren.reader.util.CommentCache;

import java.util.List;

/**
 * Shows the replies kept in the comment cache instead of requesting them again.
 */
class CommentDataCallback implements Runnable {
    final ChapterDetailCommentDialog dialog;
    final List<CommentBean> beans;

    CommentDataCallback(ChapterDetailCommentDialog dialog, List<CommentBean> beans) {
        this.dialog = dialog;
        this.beans = beans;
    }

    @Override
    public void run() {
        dialog.comments.clear();
        dialog.comments.addAll(beans);
        CommentCacheBean cached = CommentCache.getInstance().getCache(dialog.cacheKey, dialog.sortType);
        boolean hasMore = cached == null || cached.getTotalCount() > beans.size();
        CommentListCallback.show(dialog, hasMore);
    }
}

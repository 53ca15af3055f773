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
 * The first page of replies of the detail sheet: replaces the list, caches it under the sheet's
 * cache key and sets the footer (a short page means there is no more).
 */
class CommentListCallback extends StringCallback {
    final ChapterDetailCommentDialog dialog;

    CommentListCallback(ChapterDetailCommentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(Response<String> response) {
        CommentItem item = CommentItemParser.parse(response.body());
        List<CommentBean> data = item == null ? null : item.getData();
        dialog.comments.clear();
        if (data != null) {
            dialog.comments.addAll(data);
        }
        boolean hasMore = data != null && data.size() >= dialog.pageSize;
        CommentCache.getInstance().saveCache(dialog.cacheKey, dialog.comments,
                item == null ? 0 : item.getCount(), dialog.page, dialog.sortType, hasMore);
        show(dialog, hasMore);
    }

    @Override
    public void onError(Response<String> response) {
        super.onError(response);
        dialog.footerItem.setStatus(LoadMoreDelegate.STATUS_ERROR);
    }

    /** Puts dialog.comments into the reply rows and the footer state into the footer. */
    static void show(ChapterDetailCommentDialog dialog, boolean hasMore) {
        dialog.detailItem.setData(dialog.comments);
        if (hasMore) {
            dialog.footerItem.setStatus(LoadMoreDelegate.STATUS_COMPLETE);
        } else {
            dialog.delegateAdapter.setFooterStatusNoMore();
        }
        dialog.delegateAdapter.notifyDataSetChanged();
    }
}

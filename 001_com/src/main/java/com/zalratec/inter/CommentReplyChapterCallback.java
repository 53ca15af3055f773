/*
 * Updates local comment state after the user replies to a chapter. The new comment goes to the
 * front of the cached chapter comment list, and the chapter's comment count is raised by one in
 * ReaderStatsManager. Paragraph replies and failures are ignored here.
 */
package com.zalratec.inter;

import com.ixneren.dbservice.entity.comment.CommentBean;
import com.ixneren.dbservice.entity.comment.CommentCacheBean;
import com.ixneren.reader.readercomment.ReaderCommentReplyDialog;
import com.ixneren.reader.util.CommentCache;
import com.zalratec.manager.ReaderStatsManager;

import java.util.List;

/**
 * Comment reply callback for chapter comments
 */
class CommentReplyChapterCallback implements ReaderCommentReplyDialog.Callback {

    final ReaderBridge host;
    final String bookId;
    final String chapterId;

    CommentReplyChapterCallback(ReaderBridge bridge, String id, String chapter) {
        host = bridge;
        bookId = id;
        chapterId = chapter;
    }

    @Override
    public void onFailure(String message) {
        // Not used
    }

    @Override
    public void onChapterReply(CommentBean bean) {
        // Reads the current chapter count from the bridge, passing an empty paragraph id.
        int commentCount = host.getStatsValue(chapterId, "");
        CommentCacheBean cacheBean;
        List<CommentBean> beanList;
        // The cache is touched only when comments already existed; for book b1 and chapter c2 the
        // key is readerchapter_chapter_b1_c2, and a missing cache entry is left alone.
        if (commentCount > 0) {
            String category = "chapter_" + bookId + "_" + chapterId;
            String key = "readerchapter_" + category;
            cacheBean = CommentCache.getInstance().getCache(key, 0);
            if (cacheBean != null) {
                beanList = cacheBean.getData();
                beanList.add(0, bean);
                CommentCache.getInstance().saveCache(key, beanList, beanList.size(), 1, 0, false);
            }
        }
        int newCount = commentCount + 1;
        ReaderStatsManager.getInstance().updateCommentCount(1, bookId, chapterId, "", newCount);
    }

    @Override
    public void onParagraphReply(CommentBean bean) {
        // Not used
    }
}

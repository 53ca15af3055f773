/*
 * Updates local comment state after the user replies to a paragraph. The reply goes to the front
 * of the cached paragraph comment list, and the stored paragraph count becomes the count given at
 * construction plus one. Chapter replies and failures are ignored.
 */
package com.zalratec.inter;

import com.ixneren.dbservice.entity.comment.CommentBean;
import com.ixneren.dbservice.entity.comment.CommentCacheBean;
import com.ixneren.reader.readercomment.ReaderCommentReplyDialog;
import com.ixneren.reader.util.CommentCache;
import com.zalratec.manager.ReaderStatsManager;

import java.util.List;

/**
 * Comment reply callback for paragraph comments
 */
class CommentReplyParaCallback implements ReaderCommentReplyDialog.Callback {

    final ReaderBridge host;
    final int commentCount;
    final String bookId;
    final String chapterId;
    final String paraId;

    CommentReplyParaCallback(ReaderBridge bridge, int count, String id, String chapter, String para) {
        host = bridge;
        commentCount = count;
        bookId = id;
        chapterId = chapter;
        paraId = para;
    }

    @Override
    public void onFailure(String message) {
        // Not used
    }

    @Override
    public void onChapterReply(CommentBean bean) {
        // Not used
    }

    @Override
    public void onParagraphReply(CommentBean bean) {
        CommentCacheBean cacheBean;
        List<CommentBean> beanList;
        // The reply is prepended only when comments already existed; for book b1, chapter c2 and
        // paragraph p3 the key is readerpara_para_b1_c2_p3, and the saved total is the new list
        // size.
        if (commentCount > 0) {
            String category = "para_" + bookId + "_" + chapterId + "_" + paraId;
            String key = "readerpara_" + category;
            cacheBean = CommentCache.getInstance().getCache(key, 0);
            if (cacheBean != null) {
                beanList = cacheBean.getData();
                beanList.add(0, bean);
                CommentCache.getInstance().saveCache(key, beanList, beanList.size(), 1, 0, false);
            }
        }
        int newCount = commentCount + 1;
        // Type 2 marks a paragraph update, against type 1 in the chapter callback; a count of 4 is
        // stored as 5.
        ReaderStatsManager.getInstance().updateCommentCount(2, bookId, chapterId, paraId, newCount);
    }
}

package lib.ui.mvp.contract.comment.details;

import com.cysanor.freebook.mvpbase.base.mvp.IPresenter;

/**
 * Loads the replies of a comment (topicId) page by page and writes replies.
 */
public interface CommentDetailsContract extends IPresenter<CommentDetailsView> {

    void requestDetailsComment(int direction, String topicId, String userId, int start, int pageSize, int updateType);

    void requestLoadMoreDetailsComment(int direction, String topicId, String userId, int start, int pageSize, int updateType);

    void writeComment(String userId, String topId, String content, String replyId, String dataType);
}

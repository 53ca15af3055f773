package lib.ui.mvp.contract.comment.list;

import com.cysanor.freebook.mvpbase.base.mvp.IPresenter;

/**
 * Loads the comments of a topic page by page.
 */
public interface CommentContract extends IPresenter<CommentView> {

    void requestComment(int direction, String topicId, String userId, int start, int pageSize, int updateType);

    void requestLoadMoreComment(int direction, String topicId, String userId, int start, int pageSize, int updateType);
}

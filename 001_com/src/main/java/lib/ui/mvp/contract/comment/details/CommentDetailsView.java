package lib.ui.mvp.contract.comment.details;

import com.ixneren.dbservice.entity.comment.CommentItem;
import com.cysanor.freebook.mvpbase.base.mvp.IView;

/**
 * The replies screen of one comment: its first page and later pages of replies (null when the
 * answer could not be read), and the outcome of writing a reply.
 */
public interface CommentDetailsView extends IView {

    void resultDetailsComment(String topicId, CommentItem item);

    void resultLoadMoreDetailsComment(String topicId, CommentItem item);

    /** code 0 is success; commentId is the new reply's id (0 when there is none). */
    void resultWriteComment(int code, String message, long commentId);
}

package lib.ui.mvp.contract.comment.list;

import com.ixneren.dbservice.entity.comment.CommentItem;
import com.cysanor.freebook.mvpbase.base.mvp.IView;

/**
 * A comment list screen: the first page and later pages of a topic's comments (null when the
 * answer could not be read).
 */
public interface CommentView extends IView {

    void resultComment(String topicId, CommentItem item);

    void resultLoadMoreComment(String topicId, CommentItem item);
}

/*
 * Presenter loads the first and further comment pages of a topic, calls votePk, and fetches topic
 * details and a comment count. View2 receives comments, more comments, details, the count, an
 * error body or a no-network callback.
 */
package app.topic.contract;

import com.ixneren.dbservice.entity.comment.CommentItem;
import com.ixneren.reader.index.topic.TopicDetailsBean;

import com.cysanor.freebook.mvpbase.base.mvp.IPresenter;
import com.cysanor.freebook.mvpbase.base.mvp.IView;

/**
 * 评论的 契约接口
 *
 */
public class TopicCommentContract {

    public interface Presenter extends IPresenter<View2> {
        void requestComment(String nextPageId, String topicId, int pageNo, int hasHot, int hotTypeId);
        /**
         * Takes the same arguments as requestComment. View2 keeps first and further pages apart
         * through resultComments and resultLoadMore.
         */
        void requestLoadMoreComment(String nextPageId, String topicId, int pageNo, int hasHot, int hotTypeId);
        void votePk(int voteId, String cIdx);
        void getTopicDetails(String nextPageId, String topicId, String userId);
        void getCommentCount(String nextPageId);
    }

    public interface View2 extends IView {
        void resultComments(CommentItem commentItem);
        void resultLoadMore(CommentItem commentItem);
        void errorTopic(String body);
        void restulTopicDetails(TopicDetailsBean topicPlazaBean);
        void resultCommentCount(int count);
        void noNetBack();
    }
}

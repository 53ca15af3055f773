/*
 * Joins square info, paged square lists, comment paging, votePk, topic details and comment counts
 * in one Presenter. View2 has success and error callbacks for square info, the list and the
 * further list. It also has callbacks for topic details, the count, an error body and no network.
 */
package app.topic.contract;

import com.ixneren.reader.index.entity.TopicSquareBean;
import com.ixneren.reader.index.topic.TopicDetailsBean;

import java.util.List;

import com.cysanor.freebook.mvpbase.base.mvp.IPresenter;
import com.cysanor.freebook.mvpbase.base.mvp.IView;

/**
 * 话题广场的 契约接口
 *
 */
public class TopicSquareContract {

    public interface Presenter extends IPresenter<View2> {
        void requestSquareInfo();
        void requestSquareList(String cateId, int listId, String dateStr, int size, int page);
        /**
         * Takes the same arguments as requestSquareList, including page. View2 answers it
         * separately with responseMoreSquareList or responseMoreSquareListError.
         */
        void requestMoreSquareList(String cateId, int listId, String dateStr, int size, int page);
        /**
         * Unlike requestLoadMoreComment in TopicCommentContract, this takes topicId before
         * nextPageId and has no hasHot argument.
         */
        void requestLoadMoreComment(String topicId, String nextPageId, int pageNo, int hotTypeId);
        void votePk(int voteId, String cIdx);
        void getTopicDetails(String nextPageId, String topicId, String userId);
        void getCommentCount(String nextPageId);
    }

    public interface View2 extends IView {
        void responseSquareInfo(List<TopicSquareBean> list);

        void responseSquareError(String errorBody);

        void responseSquareList(List<TopicSquareBean> list);

        void responseSquareListError(String errorBody);

        void responseMoreSquareList(List<TopicSquareBean> list);

        void responseMoreSquareListError(String errorBody);

        void errorTopic(String body);

        void responseSquareInfoError(String errorBody);

        void restulTopicDetails(TopicDetailsBean topicPlazaBean);

        void resultCommentCount(int count);

        void noNetBack();
    }
}

/*
 * Presenter pages the topic list by show type, position, next-topic id and size, and it sends a
 * thumbs-up for one topic. View2 receives first and further pages, an empty state, an error string
 * and a thumbs-up count.
 */
package app.topic.contract;

import com.ixneren.reader.index.entity.TopicListInfo;

import java.util.List;

import com.cysanor.freebook.mvpbase.base.mvp.IPresenter;
import com.cysanor.freebook.mvpbase.base.mvp.IView;

/**
 * 话题列表页面的 契约接口
 *
 */
public class TopicListContract {

    public interface Presenter extends IPresenter<View2> {
        void getTopicListInfo(int showType, int showPos, int nextTopicId, int size);

        void subThumbsUp(int topicId);
    }

    public interface View2 extends IView {
        void responseTopicListInfoError(String err);

        void responseTopicListInfo(List<TopicListInfo> topicListInfoList);

        void responseMoreTopicListInfo(List<TopicListInfo> topicListInfoList);

        void responseTopicListInfoEmpty();

        void responseThumbsUpInfo(int thumbUp);
    }
}
